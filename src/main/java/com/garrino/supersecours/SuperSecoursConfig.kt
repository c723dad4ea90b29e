/*
 * Base URL prefixes, each ending in a slash, for users, schools and situation.
 */
package com.garrino.supersecours

const val URL_USER_PROFILE = "https://app-backend.example/users/"

const val URL_SCHOOL = "https://app-backend.example/schools/"

const val URL_SITUATION = "https://app-backend.example/situation/"
