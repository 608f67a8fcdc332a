/* Stand-in for the workflow platform's launcher (not its code): the host's part in running the plug-in, and no more.
 *   config <configId> name=value...   the PCM: saves a new configuration file from the plug-in's template, with those values
 *   run name=value...                  runs the plug-in's scheduled tasks with those parameters
 *   serve <port>                       serves the plug-in's controllers over HTTP */
package standin;

import com.valdador.plugin.framework.Plugin;
import com.valdador.pwfl.administration.scheduledtask.ScheduledTaskDefinitionBuilder;
import com.valdador.pwfl.administration.scheduledtask.annotation.ScheduledTask;
import com.valdador.pwfl.administration.scheduledtask.annotation.ScheduledTaskScript;
import com.valdador.pwfl.component.annotation.Define;
import com.valdador.pwfl.core.type.Types;

import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

public class Host {

    static final String PLUGIN_PACKAGE = "com.valdador.plugin.pluscourtsconnector";

    public static void main(String[] args) throws Exception {
        if (args.length == 2 && args[0].equals("serve")) {
            serve(Integer.parseInt(args[1])).join();
            return;
        }
        if (args.length < 2 || !args[0].equals("run") && !args[0].equals("config")) {
            System.err.println("Usage: config <configId> name=value... | run name=value... | serve <port>");
            System.exit(2);
        }
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(HostConfig.class)) {
            if (args[0].equals("config")) {
                context.getBean(PcmFiles.class).create(context.getBean(Plugin.class).getKey(), args[1],
                        values(Arrays.copyOfRange(args, 2, args.length)));
                System.out.println("Saved configuration " + args[1]);
                return;
            }
            for (String result : run(context, values(Arrays.copyOfRange(args, 1, args.length)))) {
                System.out.println(result);
            }
        } catch (Exception e) {
            System.err.println("Failed: " + e.getMessage());
            System.exit(1);
        }
    }

    /** Creates each scheduled task of the plug-in, defines it and runs it with the values of its parameters by name. */
    public static List<String> run(ApplicationContext context, Map<String, String> values) throws Exception {
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(ScheduledTask.class));
        List<String> results = new ArrayList<>();
        for (BeanDefinition found : scanner.findCandidateComponents(PLUGIN_PACKAGE)) {
            Class<?> type = Class.forName(found.getBeanClassName());
            Object task = context.getAutowireCapableBeanFactory().createBean(type);
            ScheduledTaskDefinitionBuilder definition = new ScheduledTaskDefinitionBuilder();
            Method execute = null;
            for (Method method : type.getMethods()) {
                if (method.isAnnotationPresent(Define.class)) {
                    method.invoke(task, definition);
                } else if (method.getName().equals("execute")) {
                    execute = method;
                }
            }
            String script = type.getAnnotation(ScheduledTaskScript.class).value();
            if (!new ClassPathResource(script).exists()) {
                throw new FileNotFoundException("No form script " + script);
            }
            System.out.println("Task: " + ResourceBundle.getBundle("messages").getString(definition.getName()));
            Object[] arguments = Arrays.stream(execute.getParameters())
                    .map(parameter -> definition.getParameterTypes().get(parameter.getName()) == Types.BOOLEAN
                            ? Boolean.valueOf(values.get(parameter.getName())) : values.get(parameter.getName()))
                    .toArray();
            try {
                results.add(String.valueOf(execute.invoke(task, arguments)));
            } catch (InvocationTargetException e) {
                throw (Exception) e.getCause();
            }
        }
        return results;
    }

    /** Starts Jetty with Spring MVC over the host's configuration. */
    public static Server serve(int port) throws Exception {
        AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
        context.register(HostConfig.class, Web.class);
        ServletHolder dispatcher = new ServletHolder(new DispatcherServlet(context));
        dispatcher.setInitOrder(0);
        ServletContextHandler handler = new ServletContextHandler();
        handler.addServlet(dispatcher, "/");
        Server server = new Server(port);
        server.setHandler(handler);
        server.start();
        return server;
    }

    private static Map<String, String> values(String[] pairs) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : pairs) {
            values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return values;
    }

    @Configuration
    @EnableWebMvc
    static class Web {
    }
}
