/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.archive;

import lombok.Data;

/** A document class of the archive. */
@Data
public class DocumentClass {

    private Long id;

    private String name;
}
