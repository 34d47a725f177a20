/*
 * Runs the library end to end: it builds an in-memory H2 table, then starts a context in which the
 * JdbcBeanPostProcessor fills ItemDao's declared query fields. It then inserts, lists, finds and
 * updates items through that DAO and prints each result.
 */
package de.prinevio.spring.jdbc.example;

import de.prinevio.spring.jdbc.namespace.JdbcBeanPostProcessor;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

/**
 * A short Spring application using the library: its {@link ItemDao}
 * declares the queries, which the JdbcBeanPostProcessor injects, on an
 * H2 database in memory.
 *
 */
public class Example {

	public static void main(String[] args) {
		EmbeddedDatabase dataSource = new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).setName("example").build();
		new JdbcTemplate(dataSource).execute("CREATE TABLE item (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(20), amount INT)");

		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		// The singleton must be named "dataSource", the name that ItemDao's @DataSourceQualifier
		// asks for.
		context.getBeanFactory().registerSingleton("dataSource", dataSource);
		context.register(JdbcBeanPostProcessor.class);
		// The example package supplies ItemMapper and ItemDao as components, and refresh creates
		// the DAO.
		context.scan("de.prinevio.spring.jdbc.mappers", "de.prinevio.spring.jdbc.example");
		context.refresh();
		ItemDao dao = context.getBean(ItemDao.class);

		for (String name : new String[] { "apple", "pear", "plum" })
			System.out.println("inserted " + name + ", generated key " + dao.insert(new Item(null, name, name.length())));
		System.out.println("all items: " + dao.findAll());
		// On the fresh table the keys run 1, 2, 3 in insert order, so key 2 is pear, printed as
		// "Item 2: pear x 4".
		Item pear = dao.findById(2);
		System.out.println("found by key 2: " + pear);
		pear.setName("quince");
		System.out.println("updated rows: " + dao.update(pear) + ", now: " + dao.findById(2));
		System.out.println("found by key 99: " + dao.findById(99));

		context.close();
		dataSource.shutdown();
	}

}
