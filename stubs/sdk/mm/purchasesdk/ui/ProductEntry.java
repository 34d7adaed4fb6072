// Stands in for the MM billing SDK's product row: a title and a value with their colours.
package mm.purchasesdk.ui;

public class ProductEntry {
	public String title;
	public int titleColor;
	public String value;
	public int valueColor;
}
