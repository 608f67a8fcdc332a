/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.administration.scheduledtask;

import com.valdador.plugin.Categories;
import com.valdador.pwfl.core.type.Types;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

/** Collects a scheduled task's definition: its translated name key and its parameters' types by id. */
public class ScheduledTaskDefinitionBuilder {

    @Getter
    private String name;
    @Getter
    private final Map<String, Types> parameterTypes = new LinkedHashMap<>();

    public ScheduledTaskDefinitionBuilder id(String id) {
        return this;
    }

    public ScheduledTaskDefinitionBuilder name(String name) {
        this.name = name;
        return this;
    }

    public ScheduledTaskDefinitionBuilder description(String description) {
        return this;
    }

    public ScheduledTaskDefinitionBuilder category(Categories category) {
        return this;
    }

    public ParameterBuilder parameter() {
        return new ParameterBuilder();
    }

    public class ParameterBuilder {

        private String id;
        private Types type = Types.STRING;

        public ParameterBuilder id(String id) {
            this.id = id;
            return this;
        }

        public ParameterBuilder name(String name) {
            return this;
        }

        public ParameterBuilder description(String description) {
            return this;
        }

        public ParameterBuilder type(Types type) {
            this.type = type;
            return this;
        }

        public ParameterBuilder optional() {
            return this;
        }

        public ScheduledTaskDefinitionBuilder create() {
            parameterTypes.put(id, type);
            return ScheduledTaskDefinitionBuilder.this;
        }
    }
}
