/*
 * Tests the JdbcBeanPostProcessor against two freshly seeded H2 databases per test. Each test
 * starts a context holding one annotated class, then either runs the injected queries against the
 * seeded rows or expects a misconfigured class to stop bean creation with a given message. Queries
 * holds the class-level defaults and the field overrides used by the passing cases.
 */
package de.prinevio.spring.jdbc.namespace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.prinevio.spring.jdbc.annotations.DataSourceQualifier;
import de.prinevio.spring.jdbc.annotations.GeneratedKeyName;
import de.prinevio.spring.jdbc.annotations.MapperClass;
import de.prinevio.spring.jdbc.annotations.SqlQuery;
import de.prinevio.spring.jdbc.annotations.UsingColumns;
import de.prinevio.spring.jdbc.annotations.WithTableName;
import de.prinevio.spring.jdbc.example.Item;
import de.prinevio.spring.jdbc.example.ItemMapper;
import de.prinevio.spring.jdbc.mappers.IntegerMapper;
import de.prinevio.spring.jdbc.queries.EntryQuery;
import de.prinevio.spring.jdbc.queries.InsertQuery;
import de.prinevio.spring.jdbc.queries.ListQuery;
import de.prinevio.spring.jdbc.queries.UpdateQuery;

import java.sql.Types;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

class JdbcBeanPostProcessorTest {

	@DataSourceQualifier("dataSource")
	@MapperClass(ItemMapper.class)
	static class Queries implements InitializingBean {

		@WithTableName("item")
		@UsingColumns({ "name", "amount" })
		@GeneratedKeyName("id")
		InsertQuery<Item> insert;

		@SqlQuery("SELECT * FROM item ORDER BY id")
		ListQuery<Item> all;

		/**
		 * The single ? is typed INTEGER; with the seeded amounts 1, 2, 3, an argument of 1 selects
		 * b and c.
		 */
		@SqlQuery(value = "SELECT * FROM item WHERE amount > ? ORDER BY id", parameterTypes = Types.INTEGER)
		ListQuery<Item> above;

		@SqlQuery("SELECT amount FROM item WHERE name = :name")
		@MapperClass(IntegerMapper.class)
		ListQuery<Integer> amountsByName;

		/**
		 * Overrides both class settings: the table other exists only in the second database, and
		 * IntegerMapper maps its single column.
		 */
		@SqlQuery("SELECT v FROM other ORDER BY v")
		@DataSourceQualifier("otherDataSource")
		@MapperClass(IntegerMapper.class)
		ListQuery<Integer> others;

		@SqlQuery("SELECT * FROM item WHERE id = ?")
		EntryQuery<Item> byId;

		@SqlQuery("SELECT * FROM item WHERE name = :name")
		EntryQuery<Item> byName;

		@SqlQuery("INSERT INTO item (name, amount) VALUES (?, ?)")
		UpdateQuery add;

		@SqlQuery("UPDATE item SET name = :name WHERE id = :id")
		UpdateQuery rename;

		/**
		 * The tests expect updateObject(5) to fill this placeholder with 5 through IntegerMapper's
		 * params.
		 */
		@SqlQuery("UPDATE item SET amount = :_default_key_")
		@MapperClass(IntegerMapper.class)
		UpdateQuery setAmounts;

		boolean injectedBeforeInit;

		@Override
		public void afterPropertiesSet() {
			// Set in the init callback, so it is true only if these fields were injected before
			// Spring called afterPropertiesSet.
			injectedBeforeInit = insert != null && all != null && others != null && byId != null && add != null;
		}
	}

	private EmbeddedDatabase dataSource;

	private EmbeddedDatabase otherDataSource;

	private AnnotationConfigApplicationContext context;

	@BeforeEach
	void createDatabases() {
		dataSource = new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).setName("items").build();
		otherDataSource = new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).setName("other").build();
		// Seeds keys 1 to 3 for a, b and c, so the next inserted row gets key 4.
		new JdbcTemplate(dataSource).execute("CREATE TABLE item (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(20), amount INT);"
				+ "INSERT INTO item (name, amount) VALUES ('a', 1), ('b', 2), ('c', 3)");
		// The NULL row checks that IntegerMapper gives null rather than 0 for a SQL null.
		new JdbcTemplate(otherDataSource).execute("CREATE TABLE other (v INT); INSERT INTO other VALUES (7), (NULL), (0)");
	}

	@AfterEach
	void dropDatabases() {
		if (context != null)
			context.close();
		dataSource.shutdown();
		otherDataSource.shutdown();
	}

	/**
	 * Registers both databases under the names the qualifiers use, then the processor and the
	 * holder class; the fields are filled during refresh, so a misconfigured holder makes refresh
	 * throw.
	 */
	private <T> T start(Class<T> beanClass) {
		context = new AnnotationConfigApplicationContext();
		context.getBeanFactory().registerSingleton("dataSource", dataSource);
		context.getBeanFactory().registerSingleton("otherDataSource", otherDataSource);
		context.register(JdbcBeanPostProcessor.class, beanClass);
		context.scan("de.prinevio.spring.jdbc.mappers", "de.prinevio.spring.jdbc.example");
		context.refresh();
		return context.getBean(beanClass);
	}

	private static String names(List<Item> items) {
		StringBuilder names = new StringBuilder();
		for (Item item : items)
			names.append(item.getName());
		return names.toString();
	}

	@Test
	void injectsQueriesBeforeInitWithFieldSettingsOverClassSettings() {
		Queries queries = start(Queries.class);
		assertTrue(queries.injectedBeforeInit);
		assertEquals(3, queries.others.execute().size());
		// Only b has amount 2, and the :name placeholder is bound from the map.
		assertEquals(Arrays.asList(2), queries.amountsByName.executeByNamedParam(Collections.singletonMap("name", "b")));
	}

	@Test
	void listQueryReturnsMappedRows() {
		Queries queries = start(Queries.class);
		assertEquals("abc", names(queries.all.execute()));
		assertEquals("bc", names(queries.above.execute(1)));
		// Same query through the array-and-map form: amount > 2 leaves only c.
		assertEquals("c", names(queries.above.execute(new Object[] { 2 }, new HashMap<String, Object>())));
	}

	@Test
	void entryQueryFindsOneRowOrNull() {
		Queries queries = start(Queries.class);
		assertEquals("b", queries.byId.findObject(2).getName());
		// No row has key 99, so findObject returns null rather than throwing.
		assertNull(queries.byId.findObject(99));
		assertEquals(3, queries.byName.findObjectByNamedParam(Collections.singletonMap("name", "c")).getAmount());
	}

	@Test
	void updateQueryReturnsAffectedRowsAndGeneratedKeys() {
		Queries queries = start(Queries.class);
		KeyHolder keyHolder = new GeneratedKeyHolder();
		// ExtendedSqlUpdate turns on generated keys, so the fourth row's key 4 lands in the
		// holder.
		assertEquals(1, queries.add.update(new Object[] { "d", 4 }, keyHolder));
		assertEquals(4, keyHolder.getKey().intValue());
		// the mapper also gives amount, which the statement has no placeholder for
		assertEquals(1, queries.rename.updateObject(new Item(1, "z", 0), "name", "id"));
		// Row 1 now reads z, and d, added above with key 4, is last.
		assertEquals("zbcd", names(queries.all.execute()));
		// The statement has no WHERE clause, so all four rows are counted.
		assertEquals(4, queries.setAmounts.updateObject(5));
		for (Item item : queries.all.execute())
			assertEquals(5, item.getAmount());
	}

	@Test
	void insertQueryStoresMappedValuesAndReturnsKey() {
		Queries queries = start(Queries.class);
		assertEquals(1, queries.insert.execute(new Item(null, "d", 4)));
		// After three seeded rows, d gets key 4 and e key 5, which executeAndReturnKey returns.
		assertEquals(5, queries.insert.executeAndReturnKey(new Item(null, "e", 5)).intValue());
		assertEquals("abcde", names(queries.all.execute()));
		assertEquals(5, queries.byId.findObject(5).getAmount());
	}

	@Test
	void integerMapperMapsFirstColumnAndNull() {
		// The test expects the NULL row to sort first under ORDER BY v, then 0 and 7.
		assertEquals(Arrays.asList(null, 0, 7), start(Queries.class).others.execute());
	}

	/**
	 * Neither the class nor the field names a DataSource.
	 */
	static class NoDataSource {
		@SqlQuery("SELECT 1")
		@MapperClass(IntegerMapper.class)
		ListQuery<Integer> query;
	}

	@DataSourceQualifier("dataSource")
	static class NoMapper {
		@SqlQuery("SELECT 1")
		EntryQuery<Integer> query;
	}

	@DataSourceQualifier("dataSource")
	static class WrongType {
		@SqlQuery("SELECT 1")
		InsertQuery<Integer> query;
	}

	@DataSourceQualifier("dataSource")
	static class NoTable {
		InsertQuery<Integer> query;
	}

	@DataSourceQualifier("missing")
	static class UnknownDataSource {
	}

	/**
	 * The innermost cause must contain the text; its message also serves as the assertion's
	 * failure text.
	 */
	private void assertFails(Class<?> beanClass, String message) {
		BeanCreationException e = assertThrows(BeanCreationException.class, () -> start(beanClass));
		assertTrue(e.getMostSpecificCause().getMessage().contains(message), e.getMostSpecificCause().getMessage());
	}

	@Test
	void misconfiguredFieldsStopBeanCreation() {
		// Each holder lacks one setting: NoMapper has no mapper at either level, WrongType puts
		// @SqlQuery on an InsertQuery, NoTable's InsertQuery has no table name, and
		// UnknownDataSource names a bean that does not exist, even though it has no fields.
		assertFails(NoDataSource.class, "no DataSource is configured");
		assertFails(NoMapper.class, "no RowMapper is configured");
		assertFails(WrongType.class, "only EntryQuery, ListQuery or UpdateQuery");
		assertFails(NoTable.class, "must be annotated with @WithTableName");
		assertFails(UnknownDataSource.class, "'missing'");
	}

}
