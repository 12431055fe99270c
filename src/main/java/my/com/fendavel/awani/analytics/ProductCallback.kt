package my.com.fendavel.awani.analytics

import my.com.fendavel.awani.core.models.ProductModel

/** Analytics events of the cross-promotion screen. */
interface ProductCallback {
    fun onProductSelected(product: ProductModel)
}
