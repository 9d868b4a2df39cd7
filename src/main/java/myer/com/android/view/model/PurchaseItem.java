/*
 * A marker type with no methods that lets header, info and other entries share one purchase list.
 */
package myer.com.android.view.model;

public interface PurchaseItem {}
