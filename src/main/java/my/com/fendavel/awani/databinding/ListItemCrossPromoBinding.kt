package my.com.fendavel.awani.databinding

/**
 * The cross-promo row binding as CrossPromoAdapter names it: DataBinderMapperImpl builds
 * ProductItemBindingImpl for list_item_cross_promo, whose base is ProductItemBinding.
 */
typealias ListItemCrossPromoBinding = ProductItemBinding
