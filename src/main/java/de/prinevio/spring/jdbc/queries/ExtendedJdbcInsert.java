package de.prinevio.spring.jdbc.queries;

import de.prinevio.spring.jdbc.mappers.ExtendedRowMapper;

import javax.sql.DataSource;

import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

/**
 * Inserts the named values of an object, read by
 * an ExtendedRowMapper, into a table.
 *
 * @param <T> the type of the objects to insert.
 */
public class ExtendedJdbcInsert<T> extends SimpleJdbcInsert implements InsertQuery<T> {

	private final ExtendedRowMapper<T> rowMapper;

	/**
	 * @param dataSource the DataSource to insert into.
	 * @param rowMapper reads the values of an object.
	 * @param tableName the table to insert into.
	 * @param usedColumns the columns to insert, all of the table's if empty.
	 * @param generatedKeyName the column with a generated key, may be null.
	 */
	public ExtendedJdbcInsert(DataSource dataSource, ExtendedRowMapper<T> rowMapper, String tableName, String[] usedColumns, String generatedKeyName) {
		// The table, columns and key column are set here because SimpleJdbcInsert compiles on
		// first execute and rejects configuration changes after that.
		super(dataSource);
		this.rowMapper = rowMapper;
		withTableName(tableName);
		usingColumns(usedColumns);
		// A null generatedKeyName declares no key column.
		if (generatedKeyName != null)
			usingGeneratedKeyColumns(generatedKeyName);
	}

	/* (non-Javadoc)
	 * @see de.prinevio.spring.jdbc.queries.InsertQuery#execute(java.lang.Object)
	 */
	@Override
	public int execute(T object) {
		// Only mapper values whose names match the insert columns are used. ItemMapper's "id" is
		// ignored when the columns are name and amount.
		return execute(rowMapper.getParams(object));
	}

	/* (non-Javadoc)
	 * @see de.prinevio.spring.jdbc.queries.InsertQuery#executeAndReturnKey(java.lang.Object)
	 */
	@Override
	public Number executeAndReturnKey(T object) {
		return executeAndReturnKey(rowMapper.getParams(object));
	}

}
