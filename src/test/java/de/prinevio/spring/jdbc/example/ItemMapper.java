package de.prinevio.spring.jdbc.example;

import de.prinevio.spring.jdbc.mappers.ExtendedRowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * The caller's mapper of an {@link Item}: a row to an item, and an item
 * to the named values id, name and amount.
 *
 */
@Component
public class ItemMapper implements ExtendedRowMapper<Item> {

	@Override
	public Item mapRow(ResultSet rs, int rowNum) throws SQLException {
		// getInt reads SQL NULL as 0.
		return new Item(rs.getInt("id"), rs.getString("name"), rs.getInt("amount"));
	}

	@Override
	public Map<String, Object> getParams(Item item) {
		// The keys must match the insert column names and the named placeholders. A new map is
		// built on every call.
		Map<String, Object> params = new HashMap<String, Object>();
		// Null for an item not yet inserted. The insert ignores it because id is not among its
		// columns.
		params.put("id", item.getId());
		params.put("name", item.getName());
		params.put("amount", item.getAmount());
		return params;
	}

}
