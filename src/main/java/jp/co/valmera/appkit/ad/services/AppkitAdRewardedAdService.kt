/*
 * Declares AppkitAdRewardedAdService as an empty class with no members or behavior.
 */
package jp.co.valmera.appkit.ad.services

class AppkitAdRewardedAdService
