/*
 * Stand-in for the app store's billing service behind RechargeActivity (not the store's code):
 * a purchase asks it whether the product was paid. It answers unpaid; only a test's own call to
 * setPaid changes that. No program code calls setPaid.
 */
package billing;

public class BillingService {
	private static boolean paid = false;

	/** For tests only: the answer that later purchases get. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Buys the product (its shop id); true when it was paid. */
	public static boolean purchase(String productId) {
		return paid;
	}
}
