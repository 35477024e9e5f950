/*
 * Shows a multi-step net promoter score survey as a dialog, with an NPSViewModel bound into an
 * inflated data-binding layout. onCreateView seeds the view model with vehicle and user fields
 * from the hosting OBVResultActivity, then wires listeners and observers. Changes to the view
 * model's step drive the UI: at step 2 the rating picks a condition bucket whose options are
 * rebuilt as radio buttons, and at step 3 a delayed dismiss is posted. The handler and runnable
 * are shared by that step callback and the close button, which cancels any pending dismiss before
 * closing.
 */
package `in`.droom.online_obv_app.nps.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.JsonSyntaxException
import `in`.droom.online_obv_app.R
import `in`.droom.online_obv_app.activity.OBVResultActivity
import `in`.droom.online_obv_app.databinding.NpsDialogContainerBinding
import `in`.droom.online_obv_app.nps.view_model.NPSViewModel
import `in`.droom.online_obv_app.util.DialogManager
import `in`.droom.online_obv_app.util.GlobalMethods

class NetPromoterScoreDialog : DialogFragment() {
    private lateinit var binding: NpsDialogContainerBinding
    /**
     * Created in setListenersAndObserver; the step-3 callback posts the delayed dismiss through
     * it, and the close button removes that post.
     */
    internal lateinit var npsDialogHandler: Handler
    /**
     * Wraps dismiss() in a try so that any exception thrown by the delayed dismiss is caught.
     */
    internal lateinit var npsDialogRunnable: Runnable

    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Width is the screen width divided by 1.008, so on a 1080 px wide screen it is 1080 /
        // 1.008 ≈ 1071.4, truncated to 1071 px. Height wraps the content.
        dialog?.window?.setLayout(displayMetrics.widthPixels.div(1.008f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout =
                DataBindingUtil.inflate<NpsDialogContainerBinding>(LayoutInflater.from(context), R.layout.nps_dialog_container, null, false)
        this.binding = layout
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // is retained.
        binding.viewModel = ViewModelProviders.of(this).get(NPSViewModel::class.java)
        binding.viewModel?.let { viewModel ->
            val activity = activity as? OBVResultActivity
            // Extra params and counts are set only when the host is an OBVResultActivity with
            // non-null data; otherwise the view model keeps its own defaults.
            activity?.data?.let {
                val params = HashMap<String, String>()
                // Null vehicle fields become empty strings, so all six keys are always present in
                // params.
                val make : String = it.make ?: ""
                val model : String = it.model ?: ""
                val year : String = it.year ?: ""
                val city : String = it.city ?: ""
                // A stored preference is used only if it is a String; any other value becomes an
                // empty string.
                val email : String = GlobalMethods.getFromPrefs("user_email", GlobalMethods.STRING) as? String ?: ""
                val phone : String = GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING) as? String ?: ""

                params["make"] = make
                params["model"] = model
                params["year"] = year
                params["city"] = city
                params["email"] = email
                params["phone"] = phone

                viewModel.extraParams = params

                viewModel.ratingCounts.set(GlobalMethods.convertValueToNumString(it.feedback_rating_count))
                viewModel.commentsCounts.set(GlobalMethods.convertValueToNumString(it.feedback_comment_count))
            }
        }
        setListenersAndObserver(layout)
        return binding.root
    }

    private fun setListenersAndObserver(root: NpsDialogContainerBinding) {
        // The no-argument Handler binds to the looper of the calling thread; onCreateView runs on
        // the main thread, so the delayed dismiss also runs there.
        npsDialogHandler = Handler()
        npsDialogRunnable = Runnable {
            try {
                dismiss()
            } catch (e: Exception) {

            }
        }
        root.npsRatingLayout.userTypeRG.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_individual -> {
                    binding.viewModel?.let {
                        // A rating of -1 means none has been chosen yet. The radio is unchecked
                        // again and the return skips onUserTypeChange, so the user type stays
                        // unset.
                        if (it.rating.get() == -1) {
                            DialogManager.showAlertDialog(activity, "Please select rating first.")
                            root.npsRatingLayout.rbIndividual.isChecked = false
                            return@setOnCheckedChangeListener
                        }
                    }
                    binding.viewModel?.onUserTypeChange("individual")
                }
                R.id.rb_dealer -> {
                    binding.viewModel?.let {
                        if (it.rating.get() == -1) {
                            DialogManager.showAlertDialog(activity, "Please select rating first.")
                            root.npsRatingLayout.rbDealer.isChecked = false
                            return@setOnCheckedChangeListener
                        }
                    }
                    binding.viewModel?.onUserTypeChange("dealer")
                }
            }
        }


        // checkedId equals the option's index, because addRadioToRadioGroup gives each button id =
        // i.
        root.npsSecondStep.secondStepRG.setOnCheckedChangeListener { _, checkedId ->
            binding.viewModel?.let {
                binding.viewModel?.step2Options?.get(binding.viewModel!!.condition)?.get(checkedId)

                // Stores the option text for that index from the current condition's list, or an
                // empty string when the lookup yields null.
                binding.viewModel?.step2Answer?.set(binding.viewModel?.step2Options?.get(binding.viewModel!!.condition)?.get(checkedId )?: "")

            }
        }

        root.crossBTN.setOnClickListener {
            // Closing is ignored while a post is in progress; a missing view model also makes the
            // comparison false.
            if (binding.viewModel?.isPostingData?.get() == false) {
                if (binding.viewModel?.step?.get() == 2) {
                    // Leaving at step 2 still submits step 1 before the dialog is dismissed.
                    binding.viewModel?.step1Submit(true)
                }

                // Removing the pending runnable stops the step-3 auto-dismiss from firing after
                // this manual dismiss.
                if (::npsDialogHandler.isInitialized && ::npsDialogRunnable.isInitialized) {
                    npsDialogHandler.removeCallbacks(npsDialogRunnable)
                }
                dismiss()
            }
        }

        // Observed with viewLifecycleOwner, so both observers are removed when the dialog's view
        // is destroyed.
        binding.viewModel?.error?.observe(viewLifecycleOwner, Observer {
            DialogManager.showAlertDialog(activity, it)
        })

        binding.viewModel?.exception?.observe(viewLifecycleOwner, Observer {
            // Exceptions are reported as a snackbar, not as a cancelled request.
            it?.let { t -> showError(t, false, false) }
        })

        binding.viewModel?.also {

            it.step.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {

                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Close the dialog automatically shortly after the final step is reached
                    if (it.step.get() == 3) {
                        if (::npsDialogHandler.isInitialized && ::npsDialogRunnable.isInitialized) {
                            // Dismisses the dialog 2000 ms after step 3 is reached.
                            npsDialogHandler.postDelayed(npsDialogRunnable, 2000L)
                        }
                    }

                    // The second step's question and options depend on the chosen rating
                    if (it.step.get() == 2) {
                        // Cleared first, so a stale bucket from an earlier visit to step 2 is
                        // never reused.
                        it.condition = ""
                        // Buckets are checked in order: rating 4 gives "bad", 7 gives "average",
                        // and 9 gives "good". A null rating counts as 0 and so gives "bad".
                        when {
                            (it.rating.get() ?: 0) <= 6 -> {
                                it.setStep2Question("Tell Us What did not go well !")
                                it.condition = "bad"
                                addRadioToRadioGroup(root)
                            }
                            (it.rating.get() ?: 0) <= 8 -> {
                                it.setStep2Question("Tell Us How We can Improve ?")
                                it.condition = "average"
                                addRadioToRadioGroup(root)
                            }
                            else -> {
                                it.setStep2Question("Tell us what went well ?")
                                it.condition = "good"
                                addRadioToRadioGroup(root)
                            }
                        }

                    }
                }
            })

            it.isPostingData.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // While posting, back presses and outside taps cannot close the dialog. A null
                    // flag counts as not posting, so the dialog stays cancelable.
                    isCancelable = it.isPostingData.get() != true
                    if (it.isPostingData.get() == true)
                        GlobalMethods.hideKeyboard(this@NetPromoterScoreDialog)
                }
            })
        }


    }

    internal fun addRadioToRadioGroup(view: NpsDialogContainerBinding) {
        // A null condition is looked up as the empty key. If no options exist for the key, the
        // radio group is left unchanged.
        binding.viewModel?.step2Options?.get(binding.viewModel?.condition ?: "")?.let {
            val options = it
            // Clears the buttons from any earlier bucket so options from different conditions
            // never mix.
            view.npsSecondStep.secondStepRG.removeAllViews()

            for (i in 0 until options.size) {
                (AppCompatRadioButton(context)).apply {
                    // The index is used as the view id so that the second-step listener can map a
                    // checked id back to options[i].
                    id = i
                    context?.let {
                        // The same green color is used for both enabled and disabled states, so
                        // the tint does not change with the enabled state.
                        buttonTintList = ColorStateList(
                                arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_enabled)
                                ), intArrayOf(ContextCompat.getColor(it, R.color.selector_transaction_green), ContextCompat.getColor(it, R.color.selector_transaction_green))
                        )
                        typeface = GlobalMethods.getTypeface(GlobalMethods.DroomFonts.ROBOTO_LIGHT, it)
                        setTextColor(ContextCompat.getColor(it, R.color.feedback_heading_text_color))
                    }
                    text = options[i]
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // setTextAppearance(int) without a context is only available from API 23,
                        // so older devices keep the defaults set above.
                        setTextAppearance(android.R.style.TextAppearance_Small)
                    }
                    // setPadding takes raw pixels, so the 8 px top gap shrinks visually on denser
                    // screens.
                    setPadding(0, 8, 0, 0)
                }.run {
                    view.npsSecondStep.secondStepRG.addView(this)
                }
            }
        }
    }

    /**
     * Prints the stack trace, then picks one message. A cancelled request takes precedence, then a
     * JsonSyntaxException maps to a server error, and anything else maps to a connection failure.
     * showDialog chooses an alert dialog over a snackbar.
     */
    fun showError(t: Throwable, showDialog: Boolean, isCancelled: Boolean) {
        t.printStackTrace()
        if (!showDialog) {
            GlobalMethods.showSnackbar(activity, when {

                isCancelled -> getString(R.string.err_request_cancelled)
                t is JsonSyntaxException -> getString(R.string.err_server_error)
                else -> getString(R.string.err_conn_failure)
            }, 0)
        } else {
            DialogManager.showAlertDialog(activity, when {
                isCancelled -> getString(R.string.err_request_cancelled)
                t is JsonSyntaxException -> getString(R.string.err_server_error)
                else -> getString(R.string.err_conn_failure)
            })
        }
    }


}
