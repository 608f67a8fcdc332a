// The FetchDocuments task's parameter form: host and docClassName are chosen from the plug-in's endpoints,
// the other parameters are plain fields.
function pluscourtsconnectorFetchDocumentsForm(form, pluginUrl) {
    function choices(parameter, endpoint, label) {
        return fetch(pluginUrl + endpoint).then(function (response) {
            return response.json();
        }).then(function (result) {
            var select = form.querySelector('select[name="' + parameter + '"]');
            result.data.forEach(function (item) {
                select.add(new Option(item[label], item.name));
            });
        });
    }
    return Promise.all([choices('host', 'api/hosts', 'displayName'),
        choices('docClassName', 'api/documents/classes', 'name')]);
}
