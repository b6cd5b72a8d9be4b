package sku

/** The app's in-app products (App registers the remove-ads one); skuIds is the same list. */
object SkuList {
    val skus: MutableList<String> = ArrayList()
    val skuIds: MutableList<String> get() = skus
}
