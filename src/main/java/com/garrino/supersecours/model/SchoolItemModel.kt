/*
 * Holds a school's id, name, department code and town; any of them may be null.
 */
package com.garrino.supersecours.model

class SchoolItemModel(val schoolId : String?, val name : String?, val departmentCode : String?, val town : String?)
