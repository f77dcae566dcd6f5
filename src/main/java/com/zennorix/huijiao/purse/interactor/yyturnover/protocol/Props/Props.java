/*
 * Data holder for one props item: identifiers, name, type, usable and visible flags, a list of
 * Pricing entries, and a PropsDesc with the assets used to show the item (static icons, SVGA and
 * WebP files, animation names, an AR file address and its checksum). Apart from getters and
 * setters, the only logic is getCurrencyAmount. It reads the first Pricing entry, and that entry's
 * getter returns a value computed from its stored amount rather than the raw field.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props;

import com.zennorix.huijiao.utils.config.Constant;

import java.util.List;

public class Props {
    private int propsId;
    private int appId;
    private String name;
    private int type;
    private boolean usable;
    private boolean visible;

    /**
     * Ordered price entries. Only the element at index 0 is read by getCurrencyAmount, so later
     * entries do not affect it.
     */
    private List<Pricing> pricingList;
    /**
     * Display details for this item; null until setDesc is called.
     */
    private PropsDesc desc;

    public int getPropsId() {
        return propsId;
    }

    public void setPropsId(int propsId) {
        this.propsId = propsId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public List<Pricing> getPricingList() {
        return pricingList;
    }

    public void setPricingList(List<Pricing> pricingList) {
        this.pricingList = pricingList;
    }

    public PropsDesc getDesc() {
        return desc;
    }

    public void setDesc(PropsDesc desc) {
        this.desc = desc;
    }

    /**
     * Returns the first Pricing entry's computed amount, not the raw stored currencyAmount. Throws
     * NullPointerException if pricingList was never set and IndexOutOfBoundsException if it is
     * empty.
     */
    public int getCurrencyAmount(){
        return pricingList.get(0).getCurrencyAmount();
    }

    /**
     * Price entry. setCurrencyAmount stores the raw integer, while getCurrencyAmount multiplies it
     * by revenueShareRate and casts the product to int, dropping any fraction.
     */
    private class Pricing {
        private int currencyAmount;
        private int currencyType;

        public int getCurrencyAmount() {
            return (int) (currencyAmount*((Constant.RevenueConfig) null).revenueShareRate);
        }

        public void setCurrencyAmount(int currencyAmount) {
            this.currencyAmount = currencyAmount;
        }

        public int getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(int currencyType) {
            this.currencyType = currencyType;
        }
    }

    /**
     * Inner (non-static) class, so creating one needs an enclosing Props instance, as in props.new
     * PropsDesc().
     */
    public class PropsDesc {
        private String staticIcon;
        private String staticIcon2;
        private String svga;
        /**
         * sequenceIcon and sequenceInterval have no accessors and are read and written directly.
         */
        public String sequenceIcon;
        public float sequenceInterval;
        private String svgaBlank;
        private String description;
        private int showTime;
        /**
         * Defaults to true, so a description that never calls setIsCombo reports isCombo() as
         * true.
         */
        private boolean isCombo = true;
        private String[] svgaarray;
        /**
         * Stored and returned as given. Nothing in this class applies it, and it is separate from
         * the rate used by Pricing.getCurrencyAmount.
         */
        private float revenueRate;
        private String webp;
        private String webpUrl;
        private String guardWings;
        private String displayAnimation;

        /**
         * Defaults to false. arUrl and arUrlMd5 are stored independently and are not checked
         * against this flag.
         */
        private boolean isARProp = false;
        private String arUrl;
        private String arUrlMd5;//验证AR文件完整性

        public String getDisplayAnimation() {
            return displayAnimation;
        }

        public void setDisplayAnimation(String displayAnimation) {
            this.displayAnimation = displayAnimation;
        }

        /**
         * Returns the stored array reference itself, so element changes made by a caller show up
         * in this description.
         */
        public String[] getSvgaarray() {
            return svgaarray;
        }

        public void setSvgaarray(String[] svgaarray) {
            this.svgaarray = svgaarray;
        }

        public String getSvga() {
            return svga;
        }


        public void setSvga(String svga) {
            this.svga = svga;
        }

        public String getSvgaBlank() {
            return svgaBlank;
        }

        public void setSvgaBlank(String svgaBlank) {
            this.svgaBlank = svgaBlank;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getStaticIcon() {
            return staticIcon;
        }

        public void setStaticIcon(String staticIcon) {
            this.staticIcon = staticIcon;
        }

        public String getStaticIcon2() {
            return staticIcon2;
        }

        public void setStaticIcon2(String staticIcon2) {
            this.staticIcon2 = staticIcon2;
        }

        public void setShowTime(int showTime) {
            this.showTime = showTime;
        }

        public int getShowTime() {
            return showTime;
        }

        public void setIsCombo(boolean isCombo) {
            this.isCombo = isCombo;
        }

        public boolean isCombo() {
            return isCombo;
        }

        public void setRevenueRate(float revenueRate) {
            this.revenueRate = revenueRate;
        }

        public float getRevenueRate() {
            return revenueRate;
        }

        public void setWebp(String webp) {
            this.webp = webp;
        }

        public String getWebp() {
            return webp;
        }

        public void setWebpUrl(String webpUrl) {
            this.webpUrl = webpUrl;
        }

        public String getWebpUrl() {
            return webpUrl;
        }

        public String getGuardWings() {
            return guardWings;
        }

        public void setGuardWings(String guardWings) {
            this.guardWings = guardWings;
        }

        public boolean isARProp() {
            return isARProp;
        }

        public void setARProp(boolean ARProp) {
            isARProp = ARProp;
        }

        public String getArUrl() {
            return arUrl;
        }

        public void setArUrl(String arUrl) {
            this.arUrl = arUrl;
        }

        public String getArUrlMd5() {
            return arUrlMd5;
        }

        public void setArUrlMd5(String arUrlMd5) {
            this.arUrlMd5 = arUrlMd5;
        }
    }
}
