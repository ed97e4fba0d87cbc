/*
 * Runs SingerFragment unchanged except that setCountryMode sets inCountry to false.
 */
package hana.singkaraoke.team;

public class OtherSingerFragment extends SingerFragment {

    @Override
    protected void setCountryMode() {
        inCountry = false;
    }
}
