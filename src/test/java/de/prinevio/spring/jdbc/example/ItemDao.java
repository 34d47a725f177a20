/*
 * Declares a DAO whose four query fields carry only annotations; the JdbcBeanPostProcessor fills
 * them, using the DataSource bean named by the class qualifier and ItemMapper as the default
 * mapper. The public methods only delegate to those fields.
 */
package de.prinevio.spring.jdbc.example;

import de.prinevio.spring.jdbc.annotations.DataSourceQualifier;
import de.prinevio.spring.jdbc.annotations.GeneratedKeyName;
import de.prinevio.spring.jdbc.annotations.MapperClass;
import de.prinevio.spring.jdbc.annotations.SqlQuery;
import de.prinevio.spring.jdbc.annotations.UsingColumns;
import de.prinevio.spring.jdbc.annotations.WithTableName;
import de.prinevio.spring.jdbc.queries.EntryQuery;
import de.prinevio.spring.jdbc.queries.InsertQuery;
import de.prinevio.spring.jdbc.queries.ListQuery;
import de.prinevio.spring.jdbc.queries.UpdateQuery;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * The caller's DAO of {@link Item}s: its queries are declared only, and
 * injected by the JdbcBeanPostProcessor.
 *
 */
@Component
@DataSourceQualifier("dataSource")
@MapperClass(ItemMapper.class)
public class ItemDao {

	/**
	 * Only name and amount are inserted, so the table generates id, and insert returns that key.
	 */
	@WithTableName("item")
	@UsingColumns({ "name", "amount" })
	@GeneratedKeyName("id")
	private InsertQuery<Item> insert;

	@SqlQuery("SELECT * FROM item ORDER BY id")
	private ListQuery<Item> all;

	@SqlQuery("SELECT * FROM item WHERE id = ?")
	private EntryQuery<Item> byId;

	/**
	 * ItemMapper.getParams fills the named placeholders, so the item's id picks the row and its
	 * name and amount are written.
	 */
	@SqlQuery("UPDATE item SET name = :name, amount = :amount WHERE id = :id")
	private UpdateQuery update;

	public Number insert(Item item) {
		return insert.executeAndReturnKey(item);
	}

	public List<Item> findAll() {
		return all.execute();
	}

	public Item findById(int id) {
		return byId.findObject(id);
	}

	public int update(Item item) {
		return update.updateObject(item);
	}

}
