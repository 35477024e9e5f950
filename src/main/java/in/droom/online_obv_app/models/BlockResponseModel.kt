/*
 * Response wrapper: a code string and the search block data, null until set.
 */
package `in`.droom.online_obv_app.models

data class BlockResponseModel(
    var code: String? ="",
    var data: BlockBySearchDataModel? = null
)
