/*
 * Holds a server response as a list of DataBean entries, each with G04xx string fields and a
 * nested list of DataBeanG406 pairs, and makes the whole tree Parcelable. Parceling walks
 * top-down: ResForm04 writes its list as a typed list, each DataBean writes its eight strings and
 * then its G0406 list, and each DataBeanG406 writes two strings. Unparceling rebuilds the tree in
 * the same order through the three CREATOR fields. Each writeToParcel and its matching Parcel
 * constructor must therefore keep the same field order.
 */
package com.lanrelio.residentxz.datalibrary.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 格式目录查询
 */

public class ResForm04 extends ResponseBean implements Parcelable {

    /**
     * Package-private, so code in this package can reach it directly as well as through the getter
     * and setter.
     */
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {

        String G0401;
        String G0402;
        String G0403;
        String G0404;
        String G0405;
        String G0407;
        String G0408;
        String G0411;
        /**
         * G0406 is declared last and parceled last, after all eight strings, whatever its name
         * suggests about position.
         */
        List<DataBeanG406> G0406;

        public String getG0401() {
            return G0401;
        }

        public void setG0401(String G0401) {
            this.G0401 = G0401;
        }

        public String getG0402() {
            return G0402;
        }

        public void setG0402(String G0402) {
            this.G0402 = G0402;
        }

        public String getG0403() {
            return G0403;
        }

        public void setG0403(String G0403) {
            this.G0403 = G0403;
        }

        public String getG0404() {
            return G0404;
        }

        public void setG0404(String G0404) {
            this.G0404 = G0404;
        }

        public String getG0405() {
            return G0405;
        }

        public void setG0405(String G0405) {
            this.G0405 = G0405;
        }

        public String getG0407() {
            return G0407;
        }

        public void setG0407(String G0407) {
            this.G0407 = G0407;
        }

        public String getG0408() {
            return G0408;
        }

        public void setG0408(String G0408) {
            this.G0408 = G0408;
        }

        public String getG0411() {
            return G0411;
        }

        public void setG0411(String G0411) {
            this.G0411 = G0411;
        }

        public List<DataBeanG406> getG0406() {
            return G0406;
        }

        public void setG0406(List<DataBeanG406> G0406) {
            this.G0406 = G0406;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel keeps no field names, so the constructor below must read G0401 to G0405,
            // G0407, G0408, G0411 and then the list in exactly this order; any mismatch shifts
            // every later value.
            dest.writeString(this.G0401);
            dest.writeString(this.G0402);
            dest.writeString(this.G0403);
            dest.writeString(this.G0404);
            dest.writeString(this.G0405);
            dest.writeString(this.G0407);
            dest.writeString(this.G0408);
            dest.writeString(this.G0411);
            // writeList stores each element together with its class information, unlike the
            // writeTypedList used for data, so reading it back needs a class loader that can find
            // DataBeanG406.
            dest.writeList(this.G0406);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.G0401 = in.readString();
            this.G0402 = in.readString();
            this.G0403 = in.readString();
            this.G0404 = in.readString();
            this.G0405 = in.readString();
            this.G0407 = in.readString();
            this.G0408 = in.readString();
            this.G0411 = in.readString();
            // A fresh list is created before readList fills it, so G0406 is never null after
            // unparceling.
            this.G0406 = new ArrayList<>();
            // The class loader of DataBeanG406 lets readList locate that class and build each
            // element through its CREATOR.
            in.readList(this.G0406, DataBeanG406.class.getClassLoader());
        }

        /**
         * Required by Android to rebuild a DataBean; ResForm04 passes it to createTypedArrayList.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public static class DataBeanG406 implements Parcelable {

            String G0409;
            String G0410;

            public String getG0409() {
                return G0409;
            }

            public void setG0409(String G0409) {
                this.G0409 = G0409;
            }

            public String getG0410() {
                return G0410;
            }

            public void setG0410(String G0410) {
                this.G0410 = G0410;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Two strings, read back in the same order by DataBeanG406(Parcel).
                dest.writeString(this.G0409);
                dest.writeString(this.G0410);
            }

            public DataBeanG406() {
            }

            protected DataBeanG406(Parcel in) {
                this.G0409 = in.readString();
                this.G0410 = in.readString();
            }

            /**
             * Used by the readList call in DataBean once it resolves the element class through the
             * given loader.
             */
            public static final Creator<DataBeanG406> CREATOR = new Creator<DataBeanG406>() {
                @Override
                public DataBeanG406 createFromParcel(Parcel source) {
                    return new DataBeanG406(source);
                }

                @Override
                public DataBeanG406[] newArray(int size) {
                    return new DataBeanG406[size];
                }
            };
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only data, as a typed list: a count followed by each DataBean's own writeToParcel
        // output, with no class name per element.
        dest.writeTypedList(this.data);
    }

    public ResForm04() {
    }

    protected ResForm04(Parcel in) {
        // createTypedArrayList reads the count and calls DataBean.CREATOR once per element, so it
        // must stay paired with the writeTypedList call in writeToParcel.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Android reads this CREATOR field by name to rebuild the outer response, which then rebuilds
     * the nested lists through the inner CREATOR fields.
     */
    public static final Creator<ResForm04> CREATOR = new Creator<ResForm04>() {
        @Override
        public ResForm04 createFromParcel(Parcel source) {
            return new ResForm04(source);
        }

        @Override
        public ResForm04[] newArray(int size) {
            return new ResForm04[size];
        }
    };
}
