// Bridges for the export files of app/map/ui (ListContent): Java can't call what the inline `items(list)` of
// LazyDsl writes into its caller, so each function here stands for that code, under the name the Java callers use.
@file:JvmName("ExportBridges")

package bridges

/** The key function `items(list, key)` hands to `LazyListScope.items(count, ...)`: the key of the item at an index. */
fun itemKey(key: (Any?) -> Any, items: List<*>): (Int) -> Any = { index -> key(items[index]) }

/** The content-type function `items(list)` hands on by default: every item of one type (null). */
fun itemContentType(items: List<*>): (Int) -> Any? = { null }
