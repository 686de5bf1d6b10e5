{"views": [
 {"name": "edt_codice", "left": 0, "top": 4, "width": 270, "height": 46, "Hint": "Codice"},
 {"name": "btn_cancella_codice", "left": 274, "top": 4, "width": 46, "height": 46, "Text": "X"},
 {"name": "edt_descrizione", "left": 0, "top": 54, "width": 270, "height": 46, "Hint": "Descrizione"},
 {"name": "btn_cancella_descrizione", "left": 274, "top": 54, "width": 46, "height": 46, "Text": "X"},
 {"name": "edt_barcode", "left": 0, "top": 104, "width": 184, "height": 46, "Hint": "Barcode"},
 {"name": "btn_cancella_barcode", "left": 188, "top": 104, "width": 46, "height": 46, "Text": "X"},
 {"name": "btn_leggibarcode", "left": 238, "top": 104, "width": 82, "height": 46, "Text": "Leggi"},
 {"name": "edt_uni_misura", "left": 0, "top": 154, "width": 100, "height": 46, "Hint": "U.M."},
 {"name": "edt_confezione", "left": 104, "top": 154, "width": 100, "height": 46, "Hint": "Confezione"},
 {"name": "edt_listino1", "left": 0, "top": 204, "width": 104, "height": 46, "Hint": "Listino 1"},
 {"name": "edt_listino2", "left": 108, "top": 204, "width": 104, "height": 46, "Hint": "Listino 2"},
 {"name": "edt_listino3", "left": 216, "top": 204, "width": 104, "height": 46, "Hint": "Listino 3"},
 {"name": "edt_listino4", "left": 0, "top": 254, "width": 104, "height": 46, "Hint": "Listino 4"},
 {"name": "edt_listino5", "left": 108, "top": 254, "width": 104, "height": 46, "Hint": "Listino 5"}
]}
