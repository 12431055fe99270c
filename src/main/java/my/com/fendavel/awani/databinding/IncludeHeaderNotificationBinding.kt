package my.com.fendavel.awani.databinding

/**
 * The inbox header binding as NotificationAdapter names it: DataBinderMapperImpl builds
 * HeaderNotificationBinding for include_header_notification, whose base is BaseImageBinding.
 */
typealias IncludeHeaderNotificationBinding = BaseImageBinding
