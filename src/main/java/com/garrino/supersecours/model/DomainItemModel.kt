/*
 * Holds a domain with an optional name and its sectors.
 */
package com.garrino.supersecours.model

class DomainItemModel(
        val id: String,
        val name: String?,
        val sectorList: List<SectorItemModel>
)
