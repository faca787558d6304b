/*
 * Response wrapper for one DataBean that groups 54 String values into three sub-objects held under
 * R1301, R1302 and R1332. Every number from R1301 to R1357 appears exactly once in the tree. R1303
 * to R1311 sit on InsInfoBean; R1312 to R1331, R1349 to R1353 and R1357 on InsApplyInfoBean; R1333
 * to R1348 and R1354 to R1356 on InsExtendInfoBean. Each nested class implements Serializable and
 * holds only Strings or the others, so with ResponseBean the whole tree can be written by Java
 * serialization.
 */
package com.lanrelio.residentxz.datalibrary.model;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.io.Serializable;

public class ResLoadInsBean extends ResponseBean {

    /**
     * A single object, not a list; it stays null until setData runs, so getData().getR1301()
     * throws NullPointerException on a response without data.
     */
    private DataBean data;

    /**
     * Returns the stored reference, so edits to the returned DataBean change this bean's content.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declares Serializable itself because a nested class does not inherit it from the outer
     * class. Each of the three nested types declares it too, and serializing a non-null field
     * whose type lacks it throws NotSerializableException.
     */
    public static class DataBean implements Serializable {


        /**
         * The three sub-objects are independent references; any one may be null while the others
         * are set, so check each before reading its fields.
         */
        private InsInfoBean R1301;
        private InsApplyInfoBean R1302;
        /**
         * R1332 falls between InsApplyInfoBean's R1331 and InsExtendInfoBean's R1333, marking the
         * boundary between those two groups.
         */
        private InsExtendInfoBean R1332;

        /**
         * Hands back the live sub-object, not a copy.
         */
        public InsInfoBean getR1301() {
            return R1301;
        }

        public void setR1301(InsInfoBean R1301) {
            this.R1301 = R1301;
        }

        public InsApplyInfoBean getR1302() {
            return R1302;
        }

        /**
         * Replacing a sub-object swaps the whole group at once; individual fields are never
         * merged.
         */
        public void setR1302(InsApplyInfoBean R1302) {
            this.R1302 = R1302;
        }

        public InsExtendInfoBean getR1332() {
            return R1332;
        }

        public void setR1332(InsExtendInfoBean R1332) {
            this.R1332 = R1332;
        }

        /**
         * Nine String fields, R1303 to R1311, declared out of numeric order with R1307 first. Each
         * field is reached only through its own getter and setter, so reordering the declarations
         * changes no accessor.
         */
        public static class InsInfoBean implements Serializable {

            private String R1307;
            private String R1303;
            private String R1308;
            private String R1305;
            private String R1306;
            private String R1304;
            private String R1309;
            private String R1310;
            private String R1311;

            /**
             * Returns the field directly, which is null when the value was never set.
             */
            public String getR1307() {
                return R1307;
            }

            public void setR1307(String R1307) {
                this.R1307 = R1307;
            }

            public String getR1303() {
                return R1303;
            }

            public void setR1303(String R1303) {
                this.R1303 = R1303;
            }

            public String getR1308() {
                return R1308;
            }

            public void setR1308(String R1308) {
                this.R1308 = R1308;
            }

            public String getR1305() {
                return R1305;
            }

            public void setR1305(String R1305) {
                this.R1305 = R1305;
            }

            public String getR1306() {
                return R1306;
            }

            public void setR1306(String R1306) {
                this.R1306 = R1306;
            }

            public String getR1304() {
                return R1304;
            }

            public void setR1304(String R1304) {
                this.R1304 = R1304;
            }

            public String getR1309() {
                return R1309;
            }

            public void setR1309(String R1309) {
                this.R1309 = R1309;
            }

            public String getR1310() {
                return R1310;
            }

            public void setR1310(String R1310) {
                this.R1310 = R1310;
            }

            public String getR1311() {
                return R1311;
            }

            public void setR1311(String R1311) {
                this.R1311 = R1311;
            }
        }

        /**
         * Largest group, with 26 fields: R1312 to R1331 in sequence, then R1349 to R1353 and
         * R1357, which sit outside that run. R1354 to R1356, numbered between them, belong to
         * InsExtendInfoBean.
         */
        public static class InsApplyInfoBean implements Serializable {

            private String R1312;
            private String R1313;
            private String R1314;
            private String R1315;
            private String R1316;
            private String R1317;
            private String R1318;
            private String R1319;
            private String R1320;
            private String R1321;
            private String R1322;
            private String R1323;
            private String R1324;
            private String R1325;
            private String R1326;
            private String R1327;
            private String R1328;
            private String R1329;
            private String R1330;
            private String R1331;

            /**
             * Their accessors come before those of R1312 to R1331 in the class body.
             */
            private String R1349;
            private String R1350;
            private String R1351;
            private String R1352;
            private String R1353;

            /**
             * Stands alone here, since R1354 to R1356 live on InsExtendInfoBean.
             */
            private String R1357;


            public String getR1357() {
                return R1357;
            }

            /**
             * The parameter is lowercase while the field is uppercase, so this. is optional here.
             * If the parameter is renamed to match the field, this. becomes required, or the
             * assignment writes the parameter to itself.
             */
            public void setR1357(String r1357) {
                this.R1357 = r1357;
            }


            public String getR1349() {
                return R1349;
            }

            public void setR1349(String r1349) {
                this.R1349 = r1349;
            }

            public String getR1350() {
                return R1350;
            }

            public void setR1350(String r1350) {
                this.R1350 = r1350;
            }

            public String getR1351() {
                return R1351;
            }

            public void setR1351(String r1351) {
                this.R1351 = r1351;
            }

            public String getR1352() {
                return R1352;
            }

            public void setR1352(String r1352) {
                this.R1352 = r1352;
            }

            public String getR1353() {
                return R1353;
            }

            public void setR1353(String r1353) {
                this.R1353 = r1353;
            }


            /**
             * In this run the parameter shadows the field, so the this. prefix is what makes each
             * setter write the field.
             */
            public String getR1312() {
                return R1312;
            }

            public void setR1312(String R1312) {
                this.R1312 = R1312;
            }

            public String getR1313() {
                return R1313;
            }

            public void setR1313(String R1313) {
                this.R1313 = R1313;
            }

            public String getR1314() {
                return R1314;
            }

            public void setR1314(String R1314) {
                this.R1314 = R1314;
            }

            public String getR1315() {
                return R1315;
            }

            public void setR1315(String R1315) {
                this.R1315 = R1315;
            }

            public String getR1316() {
                return R1316;
            }

            public void setR1316(String R1316) {
                this.R1316 = R1316;
            }

            public String getR1317() {
                return R1317;
            }

            public void setR1317(String R1317) {
                this.R1317 = R1317;
            }

            public String getR1318() {
                return R1318;
            }

            public void setR1318(String R1318) {
                this.R1318 = R1318;
            }

            public String getR1319() {
                return R1319;
            }

            public void setR1319(String R1319) {
                this.R1319 = R1319;
            }

            public String getR1320() {
                return R1320;
            }

            public void setR1320(String R1320) {
                this.R1320 = R1320;
            }

            public String getR1321() {
                return R1321;
            }

            public void setR1321(String R1321) {
                this.R1321 = R1321;
            }

            public String getR1322() {
                return R1322;
            }

            public void setR1322(String R1322) {
                this.R1322 = R1322;
            }

            public String getR1323() {
                return R1323;
            }

            public void setR1323(String R1323) {
                this.R1323 = R1323;
            }

            public String getR1324() {
                return R1324;
            }

            public void setR1324(String R1324) {
                this.R1324 = R1324;
            }

            public String getR1325() {
                return R1325;
            }

            public void setR1325(String R1325) {
                this.R1325 = R1325;
            }

            public String getR1326() {
                return R1326;
            }

            public void setR1326(String R1326) {
                this.R1326 = R1326;
            }

            public String getR1327() {
                return R1327;
            }

            public void setR1327(String R1327) {
                this.R1327 = R1327;
            }

            public String getR1328() {
                return R1328;
            }

            public void setR1328(String R1328) {
                this.R1328 = R1328;
            }

            public String getR1329() {
                return R1329;
            }

            public void setR1329(String R1329) {
                this.R1329 = R1329;
            }

            public String getR1330() {
                return R1330;
            }

            public void setR1330(String R1330) {
                this.R1330 = R1330;
            }

            /**
             * Last of the R1312 to R1331 run; like the rest, it stores the argument unchecked,
             * including null or an empty string.
             */
            public String getR1331() {
                return R1331;
            }

            public void setR1331(String R1331) {
                this.R1331 = R1331;
            }
        }

        /**
         * Nineteen String fields: R1333 to R1348 in sequence plus R1354 to R1356. Accessors for
         * R1333 to R1348 appear in descending order, highest number first.
         */
        public static class InsExtendInfoBean implements Serializable {

            private String R1333;
            private String R1334;
            private String R1335;
            private String R1336;
            private String R1337;
            private String R1338;
            private String R1339;
            private String R1340;
            private String R1341;
            private String R1342;
            private String R1343;
            private String R1344;
            private String R1345;
            private String R1346;
            private String R1347;
            private String R1348;

            /**
             * Declared after R1348, though their numbers come after R1349 to R1353, which
             * InsApplyInfoBean holds.
             */
            private String R1354;
            private String R1355;
            private String R1356;


            public String getR1354() {
                return R1354;
            }

            /**
             * The lowercase parameter differs from the field name, so the assignment works even
             * without this.; keep the names distinct or keep the prefix.
             */
            public void setR1354(String r1354) {
                this.R1354 = r1354;
            }

            public String getR1355() {
                return R1355;
            }

            public void setR1355(String r1355) {
                this.R1355 = r1355;
            }

            public String getR1356() {
                return R1356;
            }

            public void setR1356(String r1356) {
                this.R1356 = r1356;
            }


            /**
             * Start of the descending accessor run that ends with R1333.
             */
            public String getR1348() {
                return R1348;
            }

            public void setR1348(String r1348) {
                this.R1348 = r1348;
            }


            public String getR1347() {
                return R1347;
            }

            public void setR1347(String r1347) {
                this.R1347 = r1347;
            }

            public String getR1346() {
                return R1346;
            }

            public void setR1346(String r1346) {
                this.R1346 = r1346;
            }

            public String getR1345() {
                return R1345;
            }

            public void setR1345(String r1345) {
                this.R1345 = r1345;
            }

            public String getR1344() {
                return R1344;
            }

            public void setR1344(String r1344) {
                this.R1344 = r1344;
            }

            public String getR1343() {
                return R1343;
            }

            public void setR1343(String r1343) {
                this.R1343 = r1343;
            }

            public String getR1342() {
                return R1342;
            }

            public void setR1342(String r1342) {
                this.R1342 = r1342;
            }

            public String getR1341() {
                return R1341;
            }

            public void setR1341(String r1341) {
                this.R1341 = r1341;
            }

            public String getR1340() {
                return R1340;
            }

            public void setR1340(String r1340) {
                this.R1340 = r1340;
            }

            public String getR1339() {
                return R1339;
            }

            public void setR1339(String r1339) {
                this.R1339 = r1339;
            }

            public String getR1338() {
                return R1338;
            }

            public void setR1338(String r1338) {
                this.R1338 = r1338;
            }

            public String getR1337() {
                return R1337;
            }

            public void setR1337(String r1337) {
                this.R1337 = r1337;
            }

            public String getR1336() {
                return R1336;
            }

            public void setR1336(String r1336) {
                this.R1336 = r1336;
            }

            public String getR1335() {
                return R1335;
            }

            public void setR1335(String r1335) {
                this.R1335 = r1335;
            }

            public String getR1334() {
                return R1334;
            }

            public void setR1334(String r1334) {
                this.R1334 = r1334;
            }

            /**
             * Last accessor pair in the tree; R1333 is the lowest number in this class.
             */
            public String getR1333() {
                return R1333;
            }

            /**
             * Like every setter in this class tree, it stores the argument unchecked, so empty
             * strings and null are kept as given.
             */
            public void setR1333(String r1333) {
                this.R1333 = r1333;
            }
        }
    }
}
