/*
 * Screen contract for a profile flow made of messages from a bot and from the user, a waiting
 * state while the bot replies, and render calls for each kind of answer the user can give.
 */
package com.garrino.supersecours.view

interface UserProfileView : LoadDataView {
    fun renderMessageWaitBot()
    fun renderMessageUser(text: String)
    fun renderMessageBot(text: String)
    fun renderSchool()
    fun renderDomain()
    fun renderLevel()
    fun renderDiploma()
    fun renderEnd()
    fun renderText()
    fun renderNumber()
    fun renderStatus()
    fun renderYesNo()
    fun renderBirthday()
}
