/*
 * Holds a user's profile answers and works out which profile question to ask next from what is
 * still unset. The top-level fields and the nested Newsletters and Situation objects are mutable
 * and filled in as answers arrive. nextInfo reads them and returns an Info step, or END once
 * nothing remains. Setting Situation.status clears the answers that depend on it.
 */
package com.garrino.supersecours.domain.userprofile.model

import java.util.Date

/**
 * Only email is in the primary constructor, so equals, hashCode, toString and copy use only email,
 * and copy leaves every other field at its default.
 */
data class UserProfile(val email: String)  {

    var firstName: String? = null

    var postalCode: String? = null

    var birthday: Date? = null

    var newsletters: Newsletters = Newsletters()

    var situation: Situation = Situation()

    var isNewUser: Boolean = false

    /**
     * The first matching branch wins, so the order of the branches sets the order of the
     * questions. Postal code, birthday, school, level, diploma and domain are asked only once at
     * least one newsletter is accepted. A profile with no newsletter answers stops at
     * NEWSLETTER_GARRINO, even if its first name is set.
     */
    val nextInfo: Info
        get() = when {
            // Matches only a fully blank profile; the next branch returns the same step without
            // the side effect.
            situation.status == Status.NONE &&
                    isEmpty(firstName) &&
                    birthday == null &&
                    isEmpty(postalCode) &&
                    isEmpty(situation.level.id) &&
                    isEmpty(situation.domain.id) &&
                    newsletters.garriNo == null &&
                    newsletters.partners == null -> {
                // Reading nextInfo on a blank profile sets isNewUser; this getter never sets it
                // back to false.
                isNewUser = true
                Info.STATUS
            }
            situation.status == Status.NONE -> Info.STATUS
            isEmpty(firstName) -> Info.FIRST_NAME
            newsletters.garriNo == null -> Info.NEWSLETTER_GARRINO
            // Past this branch both newsletter answers are non-null. For example, take status
            // STUDENT with first name, postal code and birthday set, garriNo false, partners true
            // and an empty level: this gives LEVEL_DIPLOMA. If both newsletters are false, it
            // gives END.
            newsletters.partners == null -> Info.NEWSLETTER_PARTNERS
            (newsletters.garriNo == true || newsletters.partners == true) && isEmpty(postalCode) -> Info.POSTAL
            (newsletters.garriNo == true || newsletters.partners == true) && birthday == null -> Info.BIRTHDAY
            (newsletters.garriNo == true || newsletters.partners == true) && situation.status == Status.HIGH_SCHOOL && isEmpty(situation.school.id) && !situation.externalCandidate -> Info.SCHOOL
            (newsletters.garriNo == true || newsletters.partners == true) && (situation.status == Status.HIGH_SCHOOL || situation.status == Status.STUDENT) && isEmpty(situation.level.id) -> Info.LEVEL_DIPLOMA
            (newsletters.garriNo == true || newsletters.partners == true) && situation.status == Status.HIGH_SCHOOL && (situation.level.id == "premiere" || situation.level.id == "terminale") && isEmpty(situation.diploma.id) -> Info.DIPLOMA
            (newsletters.garriNo == true || newsletters.partners == true) && (situation.status == Status.HIGH_SCHOOL || situation.status == Status.STUDENT) && isEmpty(situation.domain.id) -> Info.DOMAIN
            else -> Info.END
        }

    /**
     * Null and zero-length strings count as unanswered, but whitespace-only text counts as
     * answered.
     */
    fun isEmpty(str: String?): Boolean = str == null || str.isEmpty()

    /**
     * Null means unanswered. False counts as answered, and when both answers are false every later
     * question is skipped.
     */
    class Newsletters {
        var garriNo: Boolean? = null
        var partners: Boolean? = null
    }

    class Situation {

        /**
         * Any assignment, even of the same status, resets level, diploma and domain to empty
         * objects and clears sectorList. The school, externalCandidate, year and specialityList
         * answers are kept.
         */
        var status: Status = Status.NONE
            set(value) {
                field = value
                level = Level()
                diploma = Diploma()
                domain = Domain()
                sectorList = null
            }

        var school: School = School()

        /**
         * When true, a HIGH_SCHOOL profile is not asked for a school.
         */
        var externalCandidate: Boolean = false

        var year: Int? = null

        var level: Level = Level()

        var diploma: Diploma = Diploma()

        var domain: Domain = Domain()

        var specialityList: List<String>? = null

        var sectorList: List<Sector>? = null
    }

    /**
     * Like Level, Diploma, Domain and Sector, both fields start null, and nextInfo reads only id.
     */
    class School {

        var name: String? = null

        var id: String? = null
    }

    class Level {

        var name: String? = null

        var id: String? = null
    }

    class Diploma {

        var name: String? = null

        var id: String? = null
    }

    class Domain {

        var name: String? = null

        var id: String? = null
    }

    class Sector {

        var name: String? = null

        var id: String? = null
    }

    enum class Status {
        NONE,
        OTHER,
        PRO,
        JOB_SEEKER,
        HIGH_SCHOOL,
        STUDENT;

        /**
         * NONE and OTHER map to null; each other status maps to a fixed lowercase key.
         */
        val string: String?
            get() = when (this) {
                PRO -> "professional"
                JOB_SEEKER -> "job-seeker"
                HIGH_SCHOOL -> "high-school"
                STUDENT -> "student"
                else -> null
            }
    }

    /**
     * The declaration order is not the asking order: nextInfo returns both newsletter steps before
     * POSTAL, and POSTAL before BIRTHDAY.
     */
    enum class Info {
        STATUS,
        FIRST_NAME,
        BIRTHDAY,
        POSTAL,
        SCHOOL,
        LEVEL_DIPLOMA,
        DIPLOMA,
        DOMAIN,
        NEWSLETTER_GARRINO,
        NEWSLETTER_PARTNERS,
        END
    }
}
