/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.plusmpm.util.scheduledTasks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A scheduled task, with the log an administrator reads. */
public abstract class AbstractAdvancedTask {

    protected final Logger taskLog = LoggerFactory.getLogger("taskLog." + getClass().getSimpleName());
}
