/*
 * A search field widget. It inflates a fixed layout, finds its parts by child position, and
 * watches typing to switch between scan icons and a clear button. Queries go to one
 * OnSearchActionClickListener, either at once or through a Handler loop that sends the latest text
 * every searchDelay milliseconds. Suggestions passed to setData fill a list that backs
 * CustomAdapter and show in a ListPopupWindow anchored to the input; picking one writes the text
 * back without starting a new search. showForm swaps the input for an image and two text rows, and
 * hideForm brings the input back.
 */
package `in`.droom.online_obv_app.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.view.ViewCompat

import com.google.android.material.textfield.TextInputLayout

import `in`.droom.online_obv_app.R
import `in`.droom.online_obv_app.base.BaseActivity
import `in`.droom.online_obv_app.util.GlobalMethods

class CustomSearchView : FrameLayout {

    /**
     * Callbacks for the host. Every method receives this view, so one listener can serve several
     * search views. In onCustomSearchItemSelected, pos is the index into the list last passed to
     * setData.
     */
    interface OnSearchActionClickListener {
        fun onCustomSearchTextAction(searchView: CustomSearchView, text: String)

        fun onCustomSearchItemSelected(searchView: CustomSearchView, pos: Int)

        fun onCustomSearchNumberPlateScanAction(searchView: CustomSearchView)

        fun onCustomSearchVehicleScanAction(searchView: CustomSearchView)

        fun onCustomSearchMicAction(searchView: CustomSearchView)
    }

    private lateinit var tl: TextInputLayout
    private lateinit var et: EditText
    private lateinit var iconLayout: ViewGroup
    private lateinit var formLayout: RelativeLayout
    private lateinit var imgCross: ImageView
    private lateinit var imgNumberPlate: AppCompatImageView
    private lateinit var imgCamera: ImageView
    private lateinit var imgMic: ImageView
    private lateinit var progressBar: ProgressBar
    private lateinit var tvErr: TextView
    /**
     * Built over data itself rather than a copy, so setData refreshes it by changing that list in
     * place.
     */
    private lateinit var adapter: CustomSearchView.CustomAdapter

    /**
     * Null whenever no popup is open: the dismiss listener clears it, and showPopup builds a new
     * one only when it is null.
     */
    private var listPopupWindow: ListPopupWindow? = null
    private var isInflated = false
    /**
     * Created by the first text change when the delay is not zero; until then the attach and
     * detach hooks do nothing.
     */
    private var searchHandler: Handler? = null
    private var isShowingActionIcons = false
    /**
     * Latest text not yet sent to the listener; it becomes null once delivered or when the clear
     * button is pressed.
     */
    private var pendingSearch: String? = null
    /**
     * Kept so that showActionIcons can apply it later if it changes while the clear button is
     * showing.
     */
    private var showNumberScannerIcon = true
    private var onSearchActionListener: OnSearchActionClickListener? = null
    private var selectedText: String? = null
    private val DEFAULT_DELAY = 250L
    /**
     * Milliseconds between query deliveries; 0 makes every text change call the listener directly.
     */
    private var searchDelay = DEFAULT_DELAY
    private lateinit var searchRunnable: Runnable
    private val data= ArrayList<String>()

    constructor(context: Context) : super(context) {
        initializeLayout(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeLayout(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initializeLayout(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes ) {
        initializeLayout(context, attrs)
    }

    /**
     * Shared by all constructors. The casts by child index require the layout to keep this order:
     * an input group holding the TextInputLayout, the icon group (cross, number plate, camera,
     * mic, progress) and the form container, then the error TextView. Any other order throws
     * ClassCastException here.
     */
    private fun initializeLayout(context: Context, attrs: AttributeSet?) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.custom_view_search, this, true)

        val inflatedLayout = getChildAt(0) as ViewGroup
        val defaultLayout = inflatedLayout.getChildAt(0) as RelativeLayout

        tl = defaultLayout.getChildAt(0) as TextInputLayout
        // The non-null assertion requires the TextInputLayout to contain an EditText.
        et = tl.editText!!
        // Returning false leaves the editor action unconsumed, so the default keyboard handling
        // still runs after the popup closes.
        et.setOnEditorActionListener { v, actionId, event ->
            hidePopup()
            false
        }
        // Opens suggestions when the finger lifts and there are any; returning false lets the
        // EditText still take focus and place the cursor.
        et.setOnTouchListener { v, event ->
            if (event.getAction() == MotionEvent.ACTION_UP && data.size > 0) {
                showPopup()
            }
            false
        }
        et.addTextChangedListener(textWatcher)

        iconLayout = defaultLayout.getChildAt(1) as ViewGroup

        imgCross = iconLayout.getChildAt(0) as ImageView
        imgNumberPlate = iconLayout.getChildAt(1) as AppCompatImageView
        imgNumberPlate.setImageResource(R.drawable.selector_ic_search_numberplate)
        imgCamera = iconLayout.getChildAt(2) as ImageView
        imgCamera.setImageResource(R.drawable.selector_ic_search_camera)
        imgMic = iconLayout.getChildAt(3) as ImageView
        imgMic.setImageResource(R.drawable.mic_grey)
        progressBar = iconLayout.getChildAt(4) as ProgressBar

        formLayout = defaultLayout.getChildAt(2) as RelativeLayout
        tvErr = inflatedLayout.getChildAt(1) as TextView

        progressBar.indeterminateDrawable.mutate().setColorFilter(
            GlobalMethods.getColor(
                context,
                R.color.blue
            ), PorterDuff.Mode.SRC_IN
        )

        // isShowingActionIcons is still false at this point, so this gives INVISIBLE;
        // showActionIcons at the end of setup then sets GONE.
        progressBar.visibility = if (isShowingActionIcons) View.GONE else View.INVISIBLE

        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomSearchView, 0, 0)

        // Styleable index 0 is the hint label, index 1 the search delay
        tl.hint = a.getString(0)
        // Falls back to 250 ms when the attribute is absent; a value of 0 in XML switches to
        // immediate delivery.
        searchDelay =
            a.getInteger(1, DEFAULT_DELAY.toInt())
                .toLong()

        // Delivers the latest pending query, then reschedules itself
        searchRunnable = Runnable {
            // The loop polls rather than restarting a timer. The first keystroke creates the
            // handler and its immediate post sends "a" right away; if keystrokes at 100 and 200 ms
            // follow, the tick at 250 ms sends only "abc".
            if (pendingSearch != null) {
                onSearchActionListener?.onCustomSearchTextAction(this@CustomSearchView, pendingSearch!!)
                pendingSearch = null
            }

            // The loop is paused while the view is detached from its window and resumes when it
            // is attached again.
            searchHandler!!.postDelayed(searchRunnable, searchDelay)
        }

        imgNumberPlate.setOnClickListener {
            onSearchActionListener?.onCustomSearchNumberPlateScanAction(this)
        }

        imgCamera.setOnClickListener {
            onSearchActionListener?.onCustomSearchVehicleScanAction(this)
        }

        imgMic.setOnClickListener {
            onSearchActionListener?.onCustomSearchMicAction(this)
        }

        // Clears without waiting for the loop. pendingSearch is dropped first so a tick cannot
        // resend old text, setText bypasses the watcher, and the empty query is sent directly.
        imgCross.setOnClickListener {
            pendingSearch = null
            setText("")
            showActionIcons()
            hidePopup()
            onSearchActionListener?.onCustomSearchTextAction(this, "")
        }

        adapter = CustomAdapter(context, data)

        showActionIcons()
        showErrors(null)
        a.recycle()
    }

    /**
     * Removing before posting keeps a single copy of the loop in the queue when the view is
     * attached again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        searchHandler?.let {
            it.removeCallbacks(searchRunnable)
            it.post(searchRunnable)
        }
    }

    override fun onDetachedFromWindow() {
        searchHandler?.removeCallbacks(searchRunnable)
        super.onDetachedFromWindow()
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * GONE while the scan icons show and INVISIBLE otherwise, matching what the two icon methods
     * set.
     */
    fun hideProgress() {
        progressBar.visibility = if (isShowingActionIcons) View.GONE else View.INVISIBLE
    }

    /**
     * Typing state: only the clear button stays visible, and the progress bar is INVISIBLE so it
     * keeps its layout space.
     */
    private fun hideActionIcons() {
        isShowingActionIcons = false

        imgCamera.visibility = View.GONE
        imgNumberPlate.visibility = View.GONE
        imgMic.visibility = View.GONE
        imgCross.visibility = View.VISIBLE

        progressBar.visibility = View.INVISIBLE

        post { updateEditTextPadding() }
    }

    /**
     * Empty-field state: the camera always shows, the number plate follows showNumberScannerIcon,
     * and the mic and clear button are hidden.
     */
    private fun showActionIcons() {
        isShowingActionIcons = true

        imgCamera.visibility = View.VISIBLE
        imgNumberPlate.visibility = if (showNumberScannerIcon)  View.VISIBLE else View.GONE
        imgMic.visibility = View.GONE
        imgCross.visibility = View.GONE

        progressBar.visibility = View.GONE

        post { updateEditTextPadding() }
    }

    private fun updateEditTextPadding() {
    }

    /**
     * While the clear button is showing, only the flag changes; the next showActionIcons applies
     * it.
     */
    fun showNumberScannerIcon(show: Boolean) {
        showNumberScannerIcon = show

        if (isShowingActionIcons) {
            imgNumberPlate.visibility = if (showNumberScannerIcon) View.VISIBLE else View.GONE
        }
    }

    /**
     * null clears and hides the message; any string, including an empty one, makes it visible.
     */
    fun showErrors(err: String?) {
        if (err == null) {
            tvErr.setText("")
            tvErr.visibility = View.GONE
        } else {
            tvErr.setText(err)
            tvErr.visibility = View.VISIBLE
        }
    }

    fun setOnSearchActionClickListener(onSearchActionClickListener: OnSearchActionClickListener) {
        this.onSearchActionListener = onSearchActionClickListener
    }

    fun getEditText(): EditText {
        return et
    }

    /**
     * Writes into the list the adapter already holds, so notifyDataSetChanged is enough. The popup
     * opens only while the field has focus.
     */
    fun setData(data: List<String>) {
        this.data.clear()
        this.data.addAll(data)
        adapter.notifyDataSetChanged()

        if (et.isFocused()) {
            showPopup()
        }
    }

    fun setHint(label: String) {
        tl.hint = label
    }

    /**
     * The watcher is detached around the write, so code-set text starts no search, keeps the icon
     * state and leaves pendingSearch untouched. selectedText records the value, and any later
     * typing clears it.
     */
    fun setText(text: String) {
        selectedText = text
        et.removeTextChangedListener(textWatcher)
        et.setText(text)
        et.addTextChangedListener(textWatcher)
    }

    /**
     * Hides the input, error and icons, then fills formLayout with an image 125 dp wide and a
     * vertical column to its right holding title and name. The context must be a BaseActivity
     * because of the cast used for image loading.
     */
    fun showForm(title: String, name: String?, photo: String?) {
        tl.visibility = View.GONE
        tvErr.visibility = View.GONE
        iconLayout.visibility = View.GONE

        //==========================image=======================
        val imageView = ImageView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(GlobalMethods.dpToPx(context, 125), ViewGroup.LayoutParams.WRAP_CONTENT)
            GlobalMethods.loadImage(context as BaseActivity, photo, this, true)
        }
        formLayout.addView(imageView)
        // The id is generated before the RIGHT_OF rule below reads it, which places the column
        // beside the image.
        imageView.id = ViewCompat.generateViewId()

        //=======================Linear container================
        val ll = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(
                GlobalMethods.dpToPx(context, 10),
                GlobalMethods.dpToPx(context, 3),
                GlobalMethods.dpToPx(context, 5),
                GlobalMethods.dpToPx(context, 3)
            )
            addRule(RelativeLayout.CENTER_VERTICAL)
            addRule(RelativeLayout.RIGHT_OF, imageView.id)
        }.let {
            ll.layoutParams = it
        }

        formLayout.addView(ll)

        //=======================Textview================
        val textColor = Color.parseColor("#38444c")

        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                GlobalMethods.dpToPx(context, 3),
                GlobalMethods.dpToPx(context, 3),
                GlobalMethods.dpToPx(context, 3),
                GlobalMethods.dpToPx(context, 3)
            )
        }.let {
            // Both text views reuse the same LayoutParams instance, each with 3 dp margins.
            RubikMediumTextView(context).apply {
                layoutParams = it
                text = title
                setTextColor(textColor)
            }.also {
                ll.addView(it)
            }

            RubikRegularTextView(context).apply {
                layoutParams = it
                text = name
                setTextColor(textColor)
            }.also {
                ll.addView(it)
            }
        }
    }

    /**
     * Views are removed rather than hidden, so the next showForm starts from an empty container.
     * The error label stays hidden until showErrors gets text.
     */
    fun hideForm() {
        tl.visibility = View.VISIBLE
        iconLayout.visibility = View.VISIBLE
        formLayout.removeAllViews()
    }

    private fun hidePopup() {
        listPopupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Skipped when the only suggestion already equals the text or when the field is empty. A popup
     * that is already open is left as it is and picks up new data through the adapter.
     */
    private fun showPopup() {
        if (hidePopupIfOnlyOptionSelected()) {
            return
        }

        if (et.text != null && et.text.length == 0) {
            return
        }

        if (listPopupWindow == null) {
            listPopupWindow = ListPopupWindow(context)
            listPopupWindow?.apply {
                setAdapter(adapter)
                anchorView = tl
                // The width is read once, when the popup is created; the height is a fixed 400
                // pixels.
                width = tl.measuredWidth
                height = 400

                // setText writes the choice without the watcher, so selecting an item does not
                // trigger another query.
                setOnItemClickListener { adapterView, view, pos, id ->
                    setText(data.get(pos))
                    onSearchActionListener?.onCustomSearchItemSelected(
                        this@CustomSearchView,
                        pos
                    )
                    dismiss()
                }

                // Clearing the reference lets the next showPopup build a fresh popup.
                setOnDismissListener { listPopupWindow = null }

                show()
            }
        }
    }

    /**
     * For example, data ["Delhi"] with text "Delhi" hides the popup and returns true. Text "Del",
     * or two entries, return false.
     */
    private fun hidePopupIfOnlyOptionSelected(): Boolean {
        if (data.size == 1) {
            if (et.text.toString() == data[0]) {
                hidePopup()
                return true
            }
        }

        return false
    }

    /**
     * Runs on every user edit and clears selectedText each time.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            selectedText = null

            if ((s?.length ?: 0) > 0) {
                hideActionIcons()
            } else {
                showActionIcons()
                hidePopup()
            }

            // With a delay, the text is only stored. The first such change creates the Handler and
            // starts the loop; later changes just overwrite pendingSearch.
            if (searchDelay == 0L) {
                onSearchActionListener?.onCustomSearchTextAction(this@CustomSearchView, s.toString())
            } else {
                pendingSearch = s.toString()
                if (searchHandler == null) {
                    searchHandler = Handler()
                    searchHandler!!.post(searchRunnable)
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }


    /**
     * Shows one "No result found" row when the list is empty, instead of an empty popup.
     */
    inner class CustomAdapter(val ctx: Context, val list: List<String>) :
        ArrayAdapter<String>(ctx, 0, list) {

        /**
         * Set inside getCount; getView and isEnabled rely on getCount having run first to reflect
         * the current list.
         */
        var hasResult=false

        /**
         * false for the placeholder row, so the list treats it as not selectable.
         */
        override fun isEnabled(position: Int): Boolean {
            return hasResult
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var v = convertView

            if(v==null){
                v= LayoutInflater.from(ctx).inflate(R.layout.adapter_custom_search_dropdown, parent, false)
            }

            val text=v?.findViewById<TextView>(R.id.text)
            val error=v?.findViewById<TextView>(R.id.error)

            if(hasResult)
                text?.text = list[position]
            else
                error?.text = "No result found"

            text?.visibility=if(hasResult) View.VISIBLE else View.GONE
            error?.visibility=if(hasResult) View.GONE else View.VISIBLE

            return v!!
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            var v = convertView

            if(v==null){
                v= LayoutInflater.from(ctx).inflate(R.layout.adapter_custom_search_dropdown, parent, false)
            }

            val text=v?.findViewById<TextView>(R.id.text)
            val error=v?.findViewById<TextView>(R.id.error)

            if(hasResult)
                text?.text = list[position]
            else
                error?.text = "No result found"

            text?.visibility=if(hasResult) View.VISIBLE else View.GONE
            error?.visibility=if(hasResult) View.GONE else View.VISIBLE

            return v!!
        }

        /**
         * For example, 3 entries give 3 rows, and 0 entries give 1 placeholder row with hasResult
         * set to false.
         */
        override fun getCount(): Int {
            hasResult=list.size>0

            return if(list.size>0) list.size else 1
        }
    }
}
