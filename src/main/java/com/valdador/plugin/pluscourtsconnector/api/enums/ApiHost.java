/*
 * Fixed set of remote API endpoints the connector can target, each pairing a base URL with a
 * user-facing label. Lombok generates a constructor taking url then displayName, matching field
 * order, and a getter for each field.
 */
package com.valdador.plugin.pluscourtsconnector.api.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum ApiHost {

    PORTAL_BIALYSTOK_SA_GOV_PL("https://portal.bialystok.sa.gov.pl/api", "Białystok"),
    PORTAL_GDANSK_SA_GOV_PL("https://portal.gdansk.sa.gov.pl/api", "Gdańsk"),
    PORTAL_KATOWICE_SA_GOV_PL("https://portal.katowice.sa.gov.pl/api", "Katowice"),
    PORTAL_KRAKOW_SA_GOV_PL("https://portal.krakow.sa.gov.pl/api", "Kraków"),
    PORTAL_LUBLIN_SA_GOV_PL("https://portal.lublin.sa.gov.pl/api", "Lublin"),
    PORTAL_LODZ_SA_GOV_PL("https://portal.lodz.sa.gov.pl/api", "Łódź"),
    PORTAL_POZNAN_SA_GOV_PL("https://portal.poznan.sa.gov.pl/api", "Poznań"),
    PORTAL_RZESZOW_SA_GOV_PL("https://portal.rzeszow.sa.gov.pl/api", "Rzeszów"),
    PORTAL_SZCZECIN_SA_GOV_PL("https://portal.szczecin.sa.gov.pl/api", "Szczecin"),
    PORTAL_WAW_SA_GOV_PL("https://portal.waw.sa.gov.pl/api", "Warszawa"),
    PORTAL_WROCLAW_SA_GOV_PL("https://portal.wroclaw.sa.gov.pl/api", "Wrocław"),
    /**
     * Unlike the others this points at a test host, and its label makes that visible in host
     * lists.
     */
    TESTAPI_WROCLAW_SA_GOV_PL("https://testapi.wroclaw.sa.gov.pl/api", "TEST");

    /**
     * Base URL ending in /api; ApiServiceImpl appends paths such as /documents or /authenticate,
     * unless a system property overrides it.
     */
    private final String url;
    /**
     * Label returned by the hosts endpoint alongside the constant name.
     */
    private final String displayName;
}
