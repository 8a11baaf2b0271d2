// Stand-in for the installer runtime's drop-down list form component (the host): the variable holds the chosen item.
package com.install4j.runtime.beans.formcomponents;

public class DropdownListComponent extends AbstractComboBoxComponent {
}
