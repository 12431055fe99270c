package my.com.fendavel.awani.databinding

/**
 * The binding of list_item_mrec_advertisement as the adapters name it: DataBinderMapperImpl builds
 * LinearBinding for that layout, whose base is LinearBindingBase.
 */
typealias ListItemMrecAdvertisementBinding = LinearBindingBase
