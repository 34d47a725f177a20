package de.prinevio.spring.jdbc.example;

/**
 * A small entity of a caller, stored in the table item.
 *
 */
public class Item {

	/**
	 * Null until the database generates the key. There is no setter for it.
	 */
	private Integer id;

	private String name;

	private int amount;

	public Item(Integer id, String name, int amount) {
		this.id = id;
		this.name = name;
		this.amount = amount;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		return "Item " + id + ": " + name + " x " + amount;
	}

}
