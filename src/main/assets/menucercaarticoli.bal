{"views": [
 {"name": "edt_cercaarticoli", "left": 0, "top": 0, "width": 240, "height": 44, "Hint": "Cerca articolo"},
 {"name": "btn_cancella", "type": "Button", "left": 240, "top": 0, "width": 80, "height": 44, "TextSize": 11, "Text": "Cancella"},
 {"name": "btn_meno", "left": 0, "top": 46, "width": 44, "height": 40, "Text": "-"},
 {"name": "edt_qtacerca", "left": 46, "top": 46, "width": 70, "height": 40, "Hint": "Qtà", "InputType": 8194},
 {"name": "btn_piu", "left": 118, "top": 46, "width": 44, "height": 40, "Text": "+"},
 {"name": "btn_applica", "left": 164, "top": 46, "width": 76, "height": 40, "TextSize": 11, "Text": "Applica"},
 {"name": "btn_select", "left": 242, "top": 46, "width": 78, "height": 40, "TextSize": 11, "Text": "Seleziona"},
 {"name": "ulv", "event": "ULV", "left": 0, "top": 88, "width": 320, "height": 332},
 {"name": "btn_aggiungi", "left": 0, "top": 422, "width": 160, "height": 44, "Text": "Aggiungi"},
 {"name": "btn_exit", "left": 160, "top": 422, "width": 160, "height": 44, "Text": "Esci"}
]}
