/*
 * Screen contract that shows a list of domains, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.DomainItemModel

interface DomainListView : LoadDataView {
    fun renderDomainList(domainList: List<DomainItemModel>)
}
