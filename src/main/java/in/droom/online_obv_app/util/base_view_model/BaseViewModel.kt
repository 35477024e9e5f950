/*
 * Abstract ViewModel base that gives each subclass a loading flag.
 */
package `in`.droom.online_obv_app.util.base_view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel(){
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var isLoading : MutableLiveData<Boolean>
}
