/*
 * Holds a company profile section and a shareholder equity section, both null until filled.
 */
package com.sina.ggt.httpprovider.data.ai

class AShareProfileInfo {
    var CompanyProfile: CompanyProfile? = null
    var ShareholderEquity: ShareholderEquity? = null
}
