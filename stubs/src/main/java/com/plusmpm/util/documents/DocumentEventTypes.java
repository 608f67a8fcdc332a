/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.plusmpm.util.documents;

public enum DocumentEventTypes {
    NEW_DOCUMENT_IN_ARCHIVE
}
