package isf.servlets;

/**
 * this class saves the related current user session information about
 * country.
 */
public class Country {
    /**
     * contructor
     */
    public Country() {}

    /**
     * constructor
     */
    public Country(String strCountryCode) {
        _countryCode = strCountryCode;
    }

    /**
     * gets the country code
     * @return String country code
     */
    public String getCountryCode() {
        return _countryCode;
    }

    /**
     * sets the country code
     * @param strCountryCode country code
     */
    public void setCountryCode(String strCountryCode) {
        _countryCode = strCountryCode;
    }

    //savees the country code
    private String _countryCode;
}
