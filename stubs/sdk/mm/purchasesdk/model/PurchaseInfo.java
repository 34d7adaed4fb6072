// Stands in for the MM billing SDK's pay page data as its task thread builds it (the same data as info.PurchaseInfo).
package mm.purchasesdk.model;

public class PurchaseInfo extends mm.purchasesdk.info.PurchaseInfo {
}
