package model;

/** One item of the coin shop; redeemed mirrors the "spinner_app" flag under its name. */
public class Product {
	public String name;
	public String description;
	public int price;
	public int imageResId;
	public int productCode;
	public boolean redeemed;
}
