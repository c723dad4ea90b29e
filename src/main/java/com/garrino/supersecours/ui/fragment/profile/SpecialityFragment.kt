/*
 * Shows specialities as checkable views in a flexbox and tracks which ones the user has picked,
 * for the hosting activity to read. The list comes in through the fragment arguments and goes to
 * the presenter in onViewCreated. The presenter calls renderSpecialityList back, and each check
 * change there updates the shared selection and locks or unlocks the views around a limit of
 * three. The toolbar's up arrow finishes the activity with a cancelled result.
 */
package com.garrino.supersecours.ui.fragment.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.garrino.supersecours.R
import com.garrino.supersecours.model.SpecialityItemModel
import com.garrino.supersecours.presenter.SpecialityListPresenter
import com.garrino.supersecours.ui.activity.LevelActivity
import com.garrino.supersecours.ui.fragment.BaseFragment
import com.garrino.supersecours.ui.view.chatbot.SpecialityView
import com.garrino.supersecours.view.SpecialityListView
import com.google.android.flexbox.FlexboxLayout

/**
 * newInstance stores the list under this key and onViewCreated reads it back from the same key.
 */
const val SPECIALITY_LIST = "SpecialityList"

class SpecialityFragment : BaseFragment(), SpecialityListView {
    companion object {
        const val TAG = "SpecialityFragment"

        /**
         * The list goes into arguments rather than a constructor so that it survives the system
         * recreating the fragment.
         */
        fun newInstance(specialityList: ArrayList<SpecialityItemModel>): SpecialityFragment {
            val specialityFragment = SpecialityFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(SPECIALITY_LIST, specialityList)
            specialityFragment.arguments = bundle
            return specialityFragment
        }
    }

    /**
     * Specialities in the order they were checked. The check listener is the only thing that
     * changes it, and getSpecialitySelected reads it.
     */
    private val specialityList: MutableList<SpecialityItemModel> = ArrayList()
    private val specialityListPresenter: SpecialityListPresenter by lazy { SpecialityListPresenter() }
    /**
     * Holds every view built by renderSpecialityList, so one check change can enable or disable
     * all of them together.
     */
    private val checkableSpecialityViewList: MutableList<SpecialityView> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_speciality, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).run {
            // Makes the layout's toolbar the activity's action bar, so the title and up arrow set
            // below apply to it.
            setSupportActionBar(requireView().findViewById(R.id.toolbar))
            supportActionBar?.run {
                title = this@SpecialityFragment.getString(R.string.speciality_title)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // A cancel still sends every key that a result would carry, with blank values and an
            // empty id list.
            Intent().run intent@{
                putExtra("LEVEL_ID", "")
                putExtra("LEVEL_NAME", "")
                putExtra("DIPLOMA_ID", "")
                putExtra("DIPLOMA_NAME", "")
                putStringArrayListExtra("SPECIALITY_LIST_ID", arrayListOf())
                putExtra("SPECIALITY_LIST_NAME", "")
                requireActivity().run {
                    setResult(Activity.RESULT_CANCELED, this@intent)
                    finish()
                }
            }
        }

        // Both requireArguments and !! throw if the fragment was not created through newInstance.
        specialityListPresenter.
        initialize(this, requireArguments().getParcelableArrayList<SpecialityItemModel>(SPECIALITY_LIST)!!)
    }

    override fun renderSpecialityList(specialities: List<SpecialityItemModel>) {
        specialities.forEach {
            val specialityView = SpecialityView(requireContext()).apply {
                text = it.name!!
                // The view id is taken from the model id's hashCode. The model itself is kept in
                // tag, so the listener can get it back.
                id = it.id.hashCode()
                tag = it
                checkableSpecialityViewList.add(this)
                setOnCheckedChangeListener(object : SpecialityView.OnCheckedChangeListener {
                    override fun onCheckedChange(checkableImageView: SpecialityView) {
                        if (checkableImageView.isChecked)
                            specialityList.add(checkableImageView.tag as SpecialityItemModel)
                        else
                            specialityList.remove(checkableImageView.tag as SpecialityItemModel)

                        // Once three specialities are selected, the unchecked ones are locked
                        if (specialityList.size >= 3) {
                            (activity as LevelActivity).setNextVisibility(true, R.drawable.ic_validate_white)

                            // Checked views stay enabled, so the user can still uncheck one and
                            // drop back below three.
                            checkableSpecialityViewList.forEach { specialityItemModel ->
                                if (!specialityItemModel.isChecked)
                                    specialityItemModel.isEnabled = false
                            }
                        } else {
                            (activity as LevelActivity).setNextVisibility(false)

                            checkableSpecialityViewList.forEach { specialityItemModel ->
                                specialityItemModel.isEnabled = true
                            }
                        }
                    }

                })
            }
            // Views are appended, so a second render would add a duplicate set to both the flexbox
            // and checkableSpecialityViewList.
            requireView().findViewById<FlexboxLayout>(R.id.flexbox).addView(specialityView)
        }
    }

    /**
     * The presenter's loading and error callbacks are ignored on this screen.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showErrorInternet() {
    }

    override fun showError(message: String) {
    }

    /**
     * Returns the live list, not a copy, so later check changes show up in it.
     */
    fun getSpecialitySelected(): List<SpecialityItemModel> {
        return specialityList
    }
}
