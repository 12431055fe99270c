package my.com.fendavel.awani.databinding

/**
 * The inbox row binding as NotificationAdapter names it: DataBinderMapperImpl builds
 * ItemNotificationBindingImpl for list_item_notification, whose base is ItemNotificationBinding.
 */
typealias ListItemNotificationBinding = ItemNotificationBinding
