// Stand-in for the DatePicker calendar library (cn.aigestudio.datepicker, not served): how days can be picked.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE, MULTIPLE, NONE
}
