/* Stand-in for the workflow platform (not its code): the Spring configuration the host runs the plug-in in. */
package standin;

import com.valdador.plugin.framework.Plugin;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/** The plug-in's beans, an H2 database, the archive and the PCM files, all in the home folder (system property standin.home). */
@Configuration
@EnableTransactionManagement
@ComponentScan(Host.PLUGIN_PACKAGE)
public class HostConfig {

    @Value("${standin.home:target/host}")
    private String home;

    @Bean
    public DataSource dataSource() {
        DriverManagerDataSource dataSource = new DriverManagerDataSource(
                "jdbc:h2:" + new File(home, "db").getAbsolutePath() + ";AUTO_SERVER=TRUE", "sa", "");
        dataSource.setDriverClassName("org.h2.Driver");
        return dataSource;
    }

    @Bean
    public LocalSessionFactoryBean sessionFactory(DataSource dataSource) {
        LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
        factory.setDataSource(dataSource);
        factory.setPackagesToScan(Host.PLUGIN_PACKAGE);
        Properties properties = new Properties();
        properties.setProperty("hibernate.hbm2ddl.auto", "update");
        factory.setHibernateProperties(properties);
        return factory;
    }

    @Bean
    public HibernateTransactionManager transactionManager(SessionFactory sessionFactory) {
        return new HibernateTransactionManager(sessionFactory);
    }

    @Bean
    public Archive archive() throws IOException {
        return new Archive(new File("stubs/data/archive.json"), new File(home, "archive"));
    }

    @Bean
    public PcmFiles pcmFiles() {
        return new PcmFiles(new File(home, "pcm"));
    }

    @Bean
    public Plugin plugin() {
        return new Plugin("pluscourtsconnector");
    }
}
