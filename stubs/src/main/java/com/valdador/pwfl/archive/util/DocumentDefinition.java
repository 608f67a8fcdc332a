/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.archive.util;

import java.io.InputStream;
import java.util.Map;

import lombok.Data;

/** What a new document of the archive is made of. */
@Data
public class DocumentDefinition {

    private Long documentClassId;

    private String fileName;

    private String userName;

    private Map<Long, Object> indexes;

    private InputStream inputStream;

    private boolean saveAsNewVersion;
}
