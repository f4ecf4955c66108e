// Stand-in for the tracker's event sources that the app uses.
package com.belvirex.tracker.events

enum class ProductViewSource { push_notification_page }

enum class CollectionViewSource { push_notification_page }
