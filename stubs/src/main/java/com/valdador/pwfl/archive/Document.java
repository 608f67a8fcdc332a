/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.archive;

import java.util.Map;

import lombok.Data;

/** A document in the archive: its file, its index values by index id, and its version. */
@Data
public class Document {

    private Long id;

    private Long documentClassId;

    private String fileName;

    private int version;

    private Map<Long, Object> indexes;
}
