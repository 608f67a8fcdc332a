/* Stand-in for the workflow platform's Plugin Configuration Manager (not its code): the configuration files,
 * kept at <folder>/<pluginKey>/<configId>. */
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.valdador.plugin.pluginconfigurationmanager.configuration.definition.file.service.ConfigurationFileService;
import com.valdador.plugin.pluginconfigurationmanager.configuration.definition.file.template.ConfigurationFileTemplateProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class PcmFiles implements ConfigurationFileService {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Autowired
    private ConfigurationFileTemplateProvider templateProvider;

    private final File folder;

    public PcmFiles(File folder) {
        this.folder = folder;
    }

    @Override
    public InputStream readFile(String pluginKey, String configId) throws IOException {
        return new FileInputStream(file(pluginKey, configId));
    }

    @Override
    public boolean doesFileExist(String pluginKey, String configId) {
        return file(pluginKey, configId).isFile();
    }

    /** Saves a new configuration file: the plug-in's template with the given values. */
    public void create(String pluginKey, String configId, Map<String, String> values) throws IOException {
        ObjectNode content;
        try (InputStream template = templateProvider.readTemplate()) {
            content = (ObjectNode) MAPPER.readTree(template);
        }
        values.forEach(content::put);
        File file = file(pluginKey, configId);
        file.getParentFile().mkdirs();
        MAPPER.writerWithDefaultPrettyPrinter().writeValue(file, content);
    }

    private File file(String pluginKey, String configId) {
        return new File(folder, pluginKey + "/" + configId);
    }
}
