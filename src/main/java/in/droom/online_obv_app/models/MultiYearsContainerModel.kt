/*
 * Serializable holder for the list of per-year future price entries.
 */
package `in`.droom.online_obv_app.models

import java.io.Serializable
import java.util.ArrayList

class MultiYearsContainerModel(var future_year_price: ArrayList<MultiYearsDataEntity>) : Serializable
