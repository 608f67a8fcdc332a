// The PCM editor's schema of the connection file: the court portal account.
({
    type: 'object',
    properties: {
        username: {type: 'string', title: 'Username'},
        password: {type: 'string', title: 'Password', format: 'password'}
    },
    required: ['username', 'password']
})
