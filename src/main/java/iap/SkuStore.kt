package iap

import com.android.billing.data.SkuDetail

/** The store details of the products, by product id, as the last product query gave them. */
object SkuStore {
    val details: MutableMap<String, SkuDetail> = HashMap()

    fun update(products: ArrayList<Any>) {
        for (product in products) {
            if (product is SkuDetail) details[product.sku] = product
        }
    }
}
